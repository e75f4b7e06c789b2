/*
 * Runs RssFeedReader.parseItems on a background thread, then reports to the reader's listener on
 * the main thread: the exception if parsing threw, otherwise the item list.
 */
package com.syrirex.busntourmataro.rss;

import android.os.AsyncTask;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class FeedLoadTask extends AsyncTask {

    final RssFeedReader reader;
    private List result;
    private Exception error;

    public FeedLoadTask(RssFeedReader reader)
    {
        super();
        this.reader = reader;
    }

    @Override
    protected final Object doInBackground(Object... voids) {
        try {
            result = reader.parseItems();
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object object)
    {
        // The error is checked first, so a failed load never reaches onSuccess; with a null
        // listener the outcome is dropped silently.
        if (error != null) {
            if (reader.listener != null)
                reader.listener.onError(error);
        }
        else if (reader.listener != null)
            reader.listener.onSuccess(result);
    }

}
