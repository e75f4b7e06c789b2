/*
 * Holds one parsed feed entry as strings. compareTo orders items by their date strings,
 * descending, with any non-null item ranking before null; equals keeps the identity comparison
 * from Object.
 */
package com.syrirex.busntourmataro.rss;

public final class FeedItem implements Comparable {

    String title;
    String summary;
    String description;
    String date;

    public FeedItem()
    {
        super();
    }

    @Override
    public final boolean equals(Object object)
    {
        return super.equals(object);
    }

    @Override
    public final int compareTo(Object object)
    {
        FeedItem item = (FeedItem) object;
        if (item == null)
            return 1;
        else
            return item.date.compareTo(date);
    }

}
