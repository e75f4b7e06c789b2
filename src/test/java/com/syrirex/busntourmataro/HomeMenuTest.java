/*
 * Works through the home screen's options menu on an installed timetable. Download again fetches
 * two files and leaves a three-day timetable. Delete empties the saved-trips table. The last two
 * items are clicked but leave premium locked.
 */
package com.syrirex.busntourmataro;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.SavedRoutesHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's options menu (job 5). */
public class HomeMenuTest extends AppTest {

    @Test
    public void menuDownloadsAgainDeletesTripsAndGoesToBilling() throws Exception {
        MainActivity main = startWithTimetable();
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_1));
        // The menu item queues the downloads. completeAll fetches them and reports 2, after which
        // the timetable database exists again.
        assertEquals(2, HostDownloadManager.completeAll(main));
        assertTrue(BusDatabaseHelper.databaseExists());
        assertEquals(3, new BusDatabaseHelper(main).getDays().size());

        // One trip row is written straight into ZRUTA so the delete item has something to remove.
        // The same handle is kept open to count the rows afterwards.
        SQLiteDatabase trips = new SavedRoutesHelper(main).getWritableDatabase();
        ContentValues trip = new ContentValues();
        trip.put("ZORIGENSTRING", "Station");
        trips.insert("ZRUTA", null, trip);
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_2));
        assertEquals(0, DatabaseUtils.queryNumEntries(trips, "ZRUTA"));
        trips.close();

        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_3));
        assertTrue(shadowOf(main).clickMenuItem(R.id.drawer_item_4));
        // Clicking the two billing items does not unlock premium.
        assertFalse(main.isPremiumUnlocked());
    }
}
