package com.syrirex.busntourmataro;

import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in for the app's server around each test; the host plays the DownloadManager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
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
        DatabaseFragment home = (DatabaseFragment) screen(main);
        for (int i = 0; i < 100 && home.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return home.recyclerView;
    }

    /** The screen shown in MainActivity's content. */
    static Fragment screen(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.content);
    }

    /** The texts shown in a view, joined by spaces. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(text(((ViewGroup) view).getChildAt(i)));
        }
        texts.removeIf(String::isEmpty);
        return String.join(" ", texts);
    }
}
