/*
 * Checks BusDatabaseHelper's queries against the timetable that startWithTimetable installs, with
 * the day as the first argument of each query. The first test reads the lines, one line's stops,
 * the stops reachable from a stop, the trips between two stops and a point of interest. It also
 * checks that a day with no rows gives empty lists. The second test adds a row to the installed
 * file and checks that a stop met twice on one line does not hide other lines' trips.
 */
package com.syrirex.busntourmataro;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Connection;
import com.syrirex.busntourmataro.data.Line;
import com.syrirex.busntourmataro.data.Stop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BusDatabaseHelper's calls on the timetable that the app downloaded and installed. */
public class TimetableCallsTest extends AppTest {

    @Test
    public void callsAnswerFromTheTimetable() throws Exception {
        BusDatabaseHelper db = new BusDatabaseHelper(startWithTimetable());
        List<String> lines = new ArrayList<>();
        for (Line line : (List<Line>) db.getLines(4)) {
            lines.add(line.id + " " + line.name);
        }
        assertEquals(Arrays.asList("1 1", "2 2", "3 3"), lines);
        assertEquals(Arrays.asList("Market", "Stadium", "University"), names(db.getStopsForLine(4, 2)));
        // From Hospital: Beach on the way out; Market and Station on the way back, not the way out's Market.
        assertEquals(Arrays.asList("Beach", "Market", "Station"), names(db.getNextStops(4, 1, 3)));
        assertEquals(Arrays.asList("08:00-08:10 10", "09:00-09:10 10", "22:30-22:50 20"), trips(db.getConnections(4, 1, 1, 2)));
        // Hospital comes after Market on the way out, so only the way back joins them.
        assertEquals(Arrays.asList("10:15-10:30 15", "18:15-18:30 15"), trips(db.getConnections(4, 1, 3, 2)));
        LatLng pdi = (LatLng) db.getPdiLocations(2).get(0);
        assertEquals(41.5534, pdi.latitude, 1e-9);
        assertEquals(2.4315, pdi.longitude, 1e-9);
        // Day 3 has no rows.
        assertTrue(db.getLines(3).isEmpty());
        assertTrue(db.getStopsForLine(3, 1).isEmpty());
        assertTrue(db.getNextStops(3, 1, 1).isEmpty());
        assertTrue(db.getConnections(3, 1, 1, 2).isEmpty());
        db.close();
    }

    @Test
    public void aStopTwiceOnOneWayLeavesTheOtherLinesTrips() throws Exception {
        MainActivity main = startWithTimetable();
        // Line 3 passes Market a second time on its way out.
        SQLiteDatabase timetable = SQLiteDatabase.openDatabase(main.getDatabasePath("AutobusesMataro.sqlite").getPath(), null, 0);
        timetable.execSQL("INSERT INTO ecdVia VALUES (406, 6, 3, 4, 3, 2)");
        timetable.close();
        BusDatabaseHelper db = new BusDatabaseHelper(main);
        assertTrue(db.getConnections(4, 3, 2, 6).isEmpty());
        assertEquals(Arrays.asList("07:45-08:05 20", "12:45-13:05 20"), trips(db.getConnectionsForAllLines(4, 2, 6)));
        db.close();
    }

    private static List<String> names(List stops) {
        List<String> names = new ArrayList<>();
        for (Stop stop : (List<Stop>) stops) {
            names.add(stop.name);
        }
        return names;
    }

    /**
     * Flattens each connection to departure-arrival and minutes, so that a whole result is checked
     * with one assertEquals.
     */
    private static List<String> trips(List connections) {
        List<String> trips = new ArrayList<>();
        for (Connection c : (List<Connection>) connections) {
            trips.add(c.departureTime + "-" + c.arrivalTime + " " + c.travelMinutes);
        }
        return trips;
    }
}
