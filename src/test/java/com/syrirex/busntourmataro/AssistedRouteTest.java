/*
 * Drives the assisted route picker through its spinners as a user would and checks what each
 * spinner offers next. The first test follows a point-of-interest destination down to a saved
 * route and its stored ZRUTA row. The second checks the origin list for a plain stop. select lets
 * the framework report each choice once, and rows reads the spinner's entries below the header.
 */
package com.syrirex.busntourmataro;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.Spinner;

import com.syrirex.busntourmataro.data.SavedRoutesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the assisted route picker, from the drawer to the saved route. */
public class AssistedRouteTest extends AppTest {

    @Test
    public void pickedScheduleIsSavedAndOpensTheResult() throws Exception {
        MainActivity main = startWithTimetable();
        open(main, R.id.nav_assisted_route);
        select(main, R.id.dia_spinner, 3); // Weekdays
        assertEquals(asList("Beach Club (Beach)", "Hospital de Mataró (Hospital)", "Town Hall (Market)"), rows(main, R.id.destino_spinner));
        // The switch starts in point-of-interest mode; one click lists plain stops and a second
        // click restores point entries.
        main.findViewById(R.id.SwitchPDI).performClick();
        idle();
        assertEquals(asList("Beach", "Hospital", "Market", "Old Town", "Stadium", "Station", "University"), rows(main, R.id.destino_spinner));
        main.findViewById(R.id.SwitchPDI).performClick();
        idle();
        // Position 1 is "Beach Club (Beach)"; its origins are the stops served before Beach on the
        // lines of that day.
        select(main, R.id.destino_spinner, 1);
        assertEquals(asList("Station", "Market", "Hospital"), rows(main, R.id.origen_spinner));
        select(main, R.id.origen_spinner, 1);
        // Each schedule shows its duration, for example 22:30 to 23:45 gives 75 min.
        assertEquals(asList("08:00h - 08:40h 40 min", "09:00h - 09:40h 40 min", "22:30h - 23:45h 75 min"), rows(main, R.id.horario_spinner));
        // Choosing a schedule saves the route and opens the result screen in one step.
        select(main, R.id.horario_spinner, 3);

        assertEquals(ResultadoPagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        try (SavedRoutesHelper routes = new SavedRoutesHelper(main)) {
            assertEquals("Station Beach Beach Club 22:30 23:45 1 Weekdays", DatabaseUtils.stringForQuery(routes.getReadableDatabase(),
                    "SELECT group_concat(ZORIGENSTRING || ' ' || ZDESTINOSTRING || ' ' || ZPDISTRING || ' ' || ZHORARIOORIGEN"
                            + " || ' ' || ZHORARIODESTINO || ' ' || ZLINEASTRING || ' ' || ZDIASTRING) FROM ZRUTA", null));
        }
    }

    /** Switch off before the day: plain stops; Stadium, on lines 2 and 3 via Market, lists each origin once. */
    @Test
    public void plainStopDestinationListsEachEarlierStopOnce() throws Exception {
        MainActivity main = startWithTimetable();
        // Destination 5 is Stadium; origin and schedule 0 leave both on their header rows.
        chooseRoute(main, false, 5, 0, 0);
        assertEquals("Stadium", text(main.findViewById(R.id.destino_spinner)));
        assertEquals(asList("University", "Market", "Old Town"), rows(main, R.id.origen_spinner));
    }

    /** Chooses on Weekdays (positions below the header, 0 for none); returns the Intent the app started. */
    static Intent chooseRoute(MainActivity main, boolean pdi, int destination, int origin, int schedule) {
        open(main, R.id.nav_assisted_route);
        // The switch starts in point-of-interest mode, so one click before the day gives plain
        // stop destinations.
        if (!pdi) {
            main.findViewById(R.id.SwitchPDI).performClick();
        }
        select(main, R.id.dia_spinner, 3);
        select(main, R.id.destino_spinner, destination);
        select(main, R.id.origen_spinner, origin);
        select(main, R.id.horario_spinner, schedule);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Left to the framework, which tells the listener on layout as a device does; Robolectric's would tell it twice. */
    static void select(MainActivity main, int spinnerId, int position) {
        // The property is set only around this call, so later selections in the test run keep
        // Robolectric's default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        idle();
    }

    /** The rows below the header; schedules as dropped down, with minutes. */
    static List<String> rows(MainActivity main, int spinnerId) {
        Spinner spinner = (Spinner) main.findViewById(spinnerId);
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < spinner.getCount(); i++) {
            // Schedules are read from the drop-down view because only that view shows the minutes.
            rows.add(text(spinnerId == R.id.horario_spinner ? spinner.getAdapter().getDropDownView(i, null, spinner)
                    : spinner.getAdapter().getView(i, null, spinner)));
        }
        return rows;
    }
}
