package com.syrirex.busntourmataro;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in for the app's server around each test. */
public abstract class AppTest {

    @Rule
    public TemporaryFolder serverRoot = new TemporaryFolder();
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(serverRoot.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home screen and lets the host finish the first downloads: the timetable is installed. */
    static MainActivity startWithTimetable() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HostDownloadManager.completeAll(main);
        return main;
    }

    /** Picks a drawer item as a user does. */
    static void open(MainActivity main, int itemId) {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Waits for the feed's background load to reach the list. */
    static RecyclerView waitForFeed(MainActivity main) throws InterruptedException {
        DatabaseFragment home = (DatabaseFragment) main.getFragmentManager().findFragmentById(R.id.content);
        for (int i = 0; i < 100 && home.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return home.recyclerView;
    }
}
