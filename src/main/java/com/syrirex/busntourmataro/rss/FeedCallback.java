/*
 * Receives the outcome of a feed load: either the exception thrown or the list of parsed items.
 */
package com.syrirex.busntourmataro.rss;

import java.util.List;

public abstract class FeedCallback {

    public abstract void onError(Exception exception);
    public abstract void onSuccess(List list);

}
