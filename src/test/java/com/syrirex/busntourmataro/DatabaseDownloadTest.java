/*
 * Checks how the timetable is fetched, refreshed and installed. Each test starts MainActivity,
 * sometimes with a version file already stored. HostDownloadManager then completes the queued
 * downloads and returns how many it finished. Tests check the recorded requests, whether the
 * timetable database exists and the stored version number. The cases are a first start, an equal
 * and a newer cloud version, a download that ends after Welcome was left, a check that returns
 * during a refresh, and a failed download followed by two refreshes.
 */
package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.syrirex.busntourmataro.data.BusDatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first timetable download, the update check and a download that ends after Welcome was left (jobs 3 to 5). */
public class DatabaseDownloadTest extends AppTest {

    @Test
    public void firstStartInstallsTheExpressTimetable() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Nothing is installed until the host completes the queued downloads.
        assertFalse(BusDatabaseHelper.databaseExists());
        assertEquals(main.getString(R.string.DBExpressURL), request(0).getUri().toString());
        assertEquals("Ciudad de Mataró", request(0).getDescription());
        assertEquals(main.getString(R.string.versionNumberExpressUrl), request(1).getUri().toString());

        // Two completed downloads: the timetable and its version file.
        assertEquals(2, HostDownloadManager.completeAll(main));
        assertTrue(BusDatabaseHelper.databaseExists());
        assertEquals(3, new BusDatabaseHelper(main).getDays().size());
        // The downloaded file is gone from Downloads once it has been installed.
        assertFalse(new File(downloads(), "AutobusesMataro.sqlite").exists());
        assertEquals("1", read("versionNumber.txt"));
        // One second of main-looper time lets the snackbar appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.DatabaseUpdated),
                ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void equalCloudVersionDownloadsNothing() throws Exception {
        // A stored version "1" makes the start queue only the update check, described
        // "actualizaciones".
        Files.write(new File(downloads(), "versionNumber.txt").toPath(), "1".getBytes());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("actualizaciones", request(0).getDescription());
        assertEquals(1, HostDownloadManager.completeAll(main));
        // The check finished and found the same version, so it queued nothing more.
        assertEquals(1, shadowManager().getRequestCount());
        assertFalse(BusDatabaseHelper.databaseExists());
    }

    @Test
    public void newerCloudVersionDownloadsTheTimetableAgain() throws Exception {
        Files.write(new File(downloads(), "versionNumber.txt").toPath(), "1".getBytes());
        // The server now offers version 2 against the stored 1, so three downloads finish: the
        // check, the timetable and its version file.
        server.setVersion(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(3, HostDownloadManager.completeAll(main));
        // Request 0 is the check; request 1 is the timetable it triggered.
        assertEquals("Ciudad de Mataró", request(1).getDescription());
        assertTrue(BusDatabaseHelper.databaseExists());
        assertEquals("2", read("versionNumber.txt"));
    }

    @Test
    public void leavingWelcomeBeforeTheDownloadEndsStillInstallsIt() throws Exception {
        MainActivity main = startWithTimetable();
        // This menu item queues the timetable downloads again from Welcome.
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_1));
        open(main, R.id.nav_my_trips);
        // Both downloads finish after the user has moved to My trips, and the timetable is still
        // installed.
        assertEquals(2, HostDownloadManager.completeAll(main));
        assertTrue(screen(main) instanceof RoutesFragment);
        assertEquals(main.getString(R.string.DatabaseUpdated), ShadowToast.getTextOfLatestToast());
        assertEquals(3, new BusDatabaseHelper(main).getDays().size());
    }

    @Test
    public void updateCheckDuringARefreshLeavesItToTheRefresh() throws Exception {
        Files.write(new File(downloads(), "versionNumber.txt").toPath(), "1".getBytes());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_1));
        // The host has started writing the new version file when the update check comes back.
        Files.write(new File(downloads(), "versionNumber.txt").toPath(), new byte[0]);
        assertEquals(3, HostDownloadManager.completeAll(main));
        // The check queued nothing of its own: three requests are the check plus the refresh's
        // two.
        assertEquals(3, shadowManager().getRequestCount());
        assertTrue(BusDatabaseHelper.databaseExists());
        assertEquals("1", read("versionNumber.txt"));
    }

    @Test
    public void failedDownloadAndTwoRefreshesEachInstallOnlyTheirOwn() throws Exception {
        // Moving the timetable off the server makes the first download fail, although the host
        // still completes both requests.
        File timetable = new File(serverRoot.getRoot(), "express/AutobusesMataro.sqlite");
        File away = new File(serverRoot.getRoot(), "away.sqlite");
        assertTrue(timetable.renameTo(away));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(2, HostDownloadManager.completeAll(main));
        assertFalse(BusDatabaseHelper.databaseExists());
        assertTrue(away.renameTo(timetable));
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_1));
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_1));
        // Each refresh queues two downloads, so four finish, and each refresh installs only its
        // own file.
        assertEquals(4, HostDownloadManager.completeAll(main));
        assertTrue(BusDatabaseHelper.databaseExists());
        // Once all downloads are done, no DatabaseDownloadReceiver is left registered.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
            assertFalse(receiver instanceof DatabaseDownloadReceiver);
        }
    }

    static File downloads() {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The folder is created so tests can write a version file before the app does.
        folder.mkdirs();
        return folder;
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(downloads(), name).toPath()));
    }

    static ShadowDownloadManager shadowManager() {
        // The system DownloadManager is shadowed; the shadow records every enqueued request.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
    }

    static ShadowDownloadManager.ShadowRequest request(long id) {
        // Requests are looked up by id; the tests read id 0 as the first request queued and id 1
        // as the second.
        return Shadow.extract(shadowManager().getRequest(id));
    }
}
