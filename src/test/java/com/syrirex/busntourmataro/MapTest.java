package com.syrirex.busntourmataro;

import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.RouteStop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map: the line chooser sheet, a line's stop markers and route, and the unpaid lines. */
public class MapTest extends AppTest {

    static final int[] LINES = {R.id.linea1, R.id.linea2, R.id.linea3, R.id.linea4,
            R.id.linea5, R.id.linea6, R.id.linea7, R.id.linea8};

    @Test
    public void chosenLineIsDrawnAndUnpaidLinesAreNot() throws Exception {
        MainActivity main = startWithTimetable();
        open(main, R.id.nav_map);
        Menu sheet = ((BottomSheet) ShadowDialog.getLatestDialog()).getMenu();
        assertEquals(8, sheet.size());
        for (int i = 0; i < 8; i++) {
            assertEquals(LINES[i], sheet.getItem(i).getItemId());
            assertEquals("Line " + (i + 1), sheet.getItem(i).getTitle().toString());
        }
        GoogleMap map = ((MapFragment) screen(main)).googleMap;
        choose(main, R.id.linea1);
        assertEquals(8, map.markers.size());

        // Line 3's one bus leaves Old Town at 23:59 on weekdays: the minutes until then, read before and after.
        String before = today() == 4 ? nextBus(23 * 60 + 59) : "No more buses today";
        choose(main, R.id.linea3);
        String after = today() == 4 ? nextBus(23 * 60 + 59) : "No more buses today";
        List<String> markers = new ArrayList<>();
        for (MarkerOptions marker : map.markers) {
            markers.add(marker.getTitle() + ": " + marker.getSnippet());
        }
        String first = markers.remove(0);
        assertTrue(first, first.equals("Old Town: " + before) || first.equals("Old Town: " + after));
        assertEquals(Arrays.asList("Market: No more buses today", "Stadium: No more buses today",
                "Stadium: No more buses today", "Old Town: End of the line"), markers);
        double[] route = {41.5410, 2.4460, 41.5404, 2.4448, 41.5400, 2.4430, 41.5445, 2.4335, 41.5480, 2.4250,
                41.5480, 2.4250, 41.5460, 2.4330, 41.5430, 2.4410, 41.5410, 2.4460};
        assertEquals(8, map.polylines.size());
        for (int j = 0; j < 8; j++) {
            for (int k = 0; k < 2; k++) {
                LatLng point = map.polylines.get(j).getPoints().get(k);
                assertEquals(route[2 * (j + k)], point.latitude, 1e-9);
                assertEquals(route[2 * (j + k) + 1], point.longitude, 1e-9);
            }
        }

        // Unpaid, lines 5 to 8 go to the purchase and leave the map as it was.
        for (int i = 4; i < 8; i++) {
            choose(main, LINES[i]);
            assertEquals(5, map.markers.size());
            assertEquals(8, map.polylines.size());
        }
    }

    @Test
    public void nextBusIsTodaysEarliest() throws Exception {
        MainActivity main = startWithTimetable();
        // Old Town on line 3: today's later bus stored first, and an earlier bus on another day.
        SQLiteDatabase timetable = SQLiteDatabase.openDatabase(main.getDatabasePath("AutobusesMataro.sqlite").getPath(), null, 0);
        timetable.execSQL("DELETE FROM ecdAutobus WHERE __objectid = 34");
        Object[][] buses = {{97, "23:59", today()}, {98, "23:58", today()}, {99, "23:57", today() == 4 ? 2 : 4}};
        for (Object[] bus : buses) {
            timetable.execSQL("INSERT INTO ecdAutobus VALUES (?, ?, ?, 3, 7, 401)", bus);
        }
        timetable.close();
        String before = nextBus(23 * 60 + 58);
        String shown = ((RouteStop) new BusDatabaseHelper(main).getRouteStops(3).get(0)).nextBusText;
        assertTrue(shown, shown.equals(before) || shown.equals(nextBus(23 * 60 + 58)));
    }

    /** The day whose timetable runs today: 2 on Saturdays, 3 on Sundays, 4 on weekdays. */
    private static int today() {
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY ? 2 : weekDay == Calendar.SUNDAY ? 3 : 4;
    }

    /** The next-bus text now for a bus at the given minute of the day, or 0 minutes once it is due. */
    private static String nextBus(int at) {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int minute = Integer.parseInt(now.substring(0, 2)) * 60 + Integer.parseInt(now.substring(3));
        return "Next bus in " + (Math.max(at, minute) - minute) + " min";
    }

    /** Taps a line in the chooser sheet, opening it again through the options menu if it was closed. */
    static void choose(MainActivity main, int lineId) {
        if (!ShadowDialog.getLatestDialog().isShowing()) {
            main.invalidateOptionsMenu();
            idle();
        }
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MenuItem) grid.getItemAtPosition(i)).getItemId() == lineId) {
                grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
            }
        }
        idle();
    }
}
