/*
 * Downloads an RSS document from the URL given to the constructor and turns each item element into
 * a FeedItem by walking pull-parser events. Text events are remembered in a field, and the closing
 * tag of title, description or pubDate copies that last text into the item being built, while
 * closing an item appends it to the result. The listener is stored here for FeedLoadTask to notify
 * when parsing ends.
 */
package com.syrirex.busntourmataro.rss;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressWarnings("WeakerAccess")
public final class RssFeedReader extends UrlStreamSource {

    /**
     * Last text event seen; an end tag reads it, so an empty element, which produces no text
     * event, takes whatever text came before it.
     */
    private String text;
    FeedCallback listener;

    public RssFeedReader(String urlString, FeedCallback listener)
    {
        super(urlString);
        this.listener = listener;
    }

    public final List parseItems()
    {
        List items = new ArrayList();
        // This first object receives titles and descriptions outside any item element, such as the
        // channel's own, and goes into the list only if an item end tag appears without a start.
        FeedItem feedItem = new FeedItem();
        try {
            String name;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // openStream performs the network request here, so parseItems must run off the main
            // thread; the stream is decoded as UTF-8.
            parser.setInput(openStream(), "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text and document events, which is harmless since only
                // tag events compare it.
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A fresh object per item keeps fields of one entry from leaking into the
                        // next.
                        if (name.equalsIgnoreCase("item"))
                            feedItem = new FeedItem();
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equalsIgnoreCase("item"))
                            items.add(feedItem);
                        else if (name.equalsIgnoreCase("title"))
                            feedItem.title = text;
                        else if (name.equalsIgnoreCase("description")) {
                            feedItem.description = text;
                            // The summary is the first <p> paragraph. Without one it stays null.
                            Pattern pattern = Pattern.compile("<p>([^<]+)</p>");
                            Matcher matcher = pattern.matcher(text);
                            if (matcher.find())
                                feedItem.summary = matcher.group(1);
                        }
                        else if (name.equalsIgnoreCase("pubDate"))
                            try {
                                // Expects an English date with day name, day, month name, year,
                                // time and zone offset, and reformats it as day-month-year with
                                // dashes in the device's default time zone; an unparseable date
                                // leaves the field null.
                                Date date = new SimpleDateFormat( "EEE, dd MMM yyyy HH:mm:ss Z",
                                        Locale.ENGLISH).parse(text);
                                feedItem.date = new SimpleDateFormat("dd-MM-yyyy").format(date);
                            } catch (ParseException ignored) { }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return items;
    }

}
