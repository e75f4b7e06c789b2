/*
 * Starts the home screen with no timetable, asks for the map, and expects a refusal toast while
 * the same home fragment stays on screen. Then it completes the queued downloads and opens each
 * drawer destination in turn, checking which fragment is shown.
 */
package com.syrirex.busntourmataro;

import android.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The drawer: no screen opens before the timetable is installed, each one opens after. */
public class NavigationTest extends AppTest {

    @Test
    public void drawerOpensEachScreenOnceTheTimetableExists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Fragment home = screen(main);
        open(main, R.id.nav_map);
        assertEquals("No timetable found: download it first", ShadowToast.getTextOfLatestToast());
        // assertSame requires the very same fragment instance, so no replacement happened.
        assertSame(home, screen(main));

        // This installs the timetable that the first launch asked the download manager for.
        HostDownloadManager.completeAll(main);
        open(main, R.id.nav_assisted_route);
        assertTrue(screen(main) instanceof AssistedRouteFragment);
        open(main, R.id.nav_my_trips);
        assertTrue(screen(main) instanceof RoutesFragment);
        open(main, R.id.nav_map);
        assertTrue(screen(main) instanceof MapFragment);
        open(main, R.id.nav_welcome);
        assertTrue(screen(main) instanceof DatabaseFragment);
        // The single toast is the earlier refusal. Opening screens once the timetable is installed
        // shows none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
