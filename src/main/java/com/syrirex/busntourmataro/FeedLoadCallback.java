/*
 * Receives the result of the RSS feed load started in DatabaseFragment.onViewCreated: on success
 * it fills the fragment's list and hides its spinner, and on error it shows the exception message
 * as a short toast.
 */
package com.syrirex.busntourmataro;

import android.view.View;
import android.widget.Toast;

import com.syrirex.busntourmataro.rss.FeedAdapter;
import com.syrirex.busntourmataro.rss.FeedCallback;

import java.util.List;

final class FeedLoadCallback extends FeedCallback {
    final DatabaseFragment f;

    FeedLoadCallback(final DatabaseFragment f) {
        this.f = f;
    }

    @Override
    public final void onError(final Exception ex) {
        Toast.makeText(f.getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
    }
    @Override
    public final void onSuccess(final List rssItems) {
        f.recyclerView.setAdapter(new FeedAdapter(rssItems));
        f.progressBar.setVisibility(View.INVISIBLE);
    }
}
