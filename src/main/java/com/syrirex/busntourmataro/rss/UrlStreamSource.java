/*
 * Holds a URL parsed once at construction and opens an HTTP input stream to it on demand, turning
 * checked URL and I/O exceptions into RuntimeException.
 */
package com.syrirex.busntourmataro.rss;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class UrlStreamSource {

    final URL url;

    protected UrlStreamSource(String urlString)
    {
        super();
        try {
            // A malformed string fails here at construction rather than at the first request.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    protected final InputStream openStream()
    {
        try {
            // HTTPS connections use the platform's default certificate and hostname checks
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            return urlConnection.getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
