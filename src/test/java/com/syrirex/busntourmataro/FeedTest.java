/*
 * Checks the home screen's news feed, which is loaded from the test server root. A good feed.xml
 * fills the RecyclerView with three rows: titles, summaries, dates, the line icons each item is
 * tagged with, and a tap that expands the summary. No network, a deleted feed.xml and a truncated
 * XML each end with a toast, and the list gets no adapter. The two server failures share
 * assertErrorToastAndNoItems, which idles the main looper until some toast appears and then looks
 * for the error name in it.
 */
package com.syrirex.busntourmataro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news feed on the home screen (job 2). */
public class FeedTest extends AppTest {

    @Test
    public void itemsShowTitleSummaryDateAndTaggedLines() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = waitForFeed(main);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Market stop moved", text(row.findViewById(R.id.rss_title)));
        assertEquals("Lines 1 and 3 stop in front of the Town Hall during the market works.", text(row.findViewById(R.id.rss_description)));
        assertEquals("15-12-2026", text(row.findViewById(R.id.rss_date)));
        int[] icons = {R.id.rss_linea1, R.id.rss_linea2, R.id.rss_linea3, R.id.rss_linea4,
                R.id.rss_linea5, R.id.rss_linea6, R.id.rss_linea7, R.id.rss_linea8};
        for (int i = 0; i < icons.length; i++) {
            assertEquals("line " + (i + 1), i == 0 || i == 2 ? View.VISIBLE : View.INVISIBLE,
                    row.findViewById(icons[i]).getVisibility());
        }
        // The spinner is hidden once the feed has loaded.
        assertEquals(View.INVISIBLE, ((DatabaseFragment) screen(main)).progressBar.getVisibility());

        TextView description = (TextView) row.findViewById(R.id.rss_description);
        // Each tap toggles the summary: the first lifts the limit to Integer.MAX_VALUE lines, the
        // second brings it back to 2.
        row.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        row.performClick();
        assertEquals(2, description.getMaxLines());
    }

    @Test
    public void offlineShowsToastAndHidesSpinner() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is set to disconnected before the activity starts, so the feed's
        // connectivity check finds no connection at all.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DatabaseFragment home = (DatabaseFragment) screen(main);
        assertEquals(View.INVISIBLE, home.progressBar.getVisibility());
        assertEquals(main.getString(R.string.Doyoureallyhaveinternet), ShadowToast.getTextOfLatestToast());
        // A null adapter shows the list was never filled.
        assertEquals(null, home.recyclerView.getAdapter());
    }

    @Test
    public void feedErrorShowsToast() throws Exception {
        // delete returns true only if feed.xml existed. The server then fails the request and the
        // toast is expected to name the file.
        assertTrue(new File(serverRoot.getRoot(), "feed.xml").delete());
        assertErrorToastAndNoItems("feed.xml");
    }

    @Test
    public void brokenFeedShowsToast() throws Exception {
        // The item's title is never closed, so parsing fails and the toast is expected to carry
        // the exception's class name.
        Files.write(new File(serverRoot.getRoot(), "feed.xml").toPath(), "<rss><channel><item><title>Cut</item>".getBytes());
        assertErrorToastAndNoItems("XmlPullParserException");
    }

    /** Opens the home screen, waits for the feed's toast, which names the error, and finds no list. */
    private static void assertErrorToastAndNoItems(String error) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 100 rounds of 50 ms, about 5 seconds, ending as soon as any toast has been shown.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains(error));
        assertEquals(null, ((DatabaseFragment) screen(main)).recyclerView.getAdapter());
    }

}
