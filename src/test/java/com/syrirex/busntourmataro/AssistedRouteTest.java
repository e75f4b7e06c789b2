package com.syrirex.busntourmataro;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirex.busntourmataro.data.MisRutaItem;
import com.syrirex.busntourmataro.data.SavedRoutesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the assisted route picker, from the drawer to the saved route. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
public class AssistedRouteTest extends AppTest {

    static final int WEEKDAYS = 3;

    @Test
    public void pickedScheduleIsSavedAndOpensTheResult() throws Exception {
        MainActivity main = startWithTimetable();
        open(main, R.id.nav_assisted_route);
        Spinner destinations = (Spinner) main.findViewById(R.id.destino_spinner);
        select(main, R.id.dia_spinner, WEEKDAYS);
        assertEquals(asList("Beach Club (Beach)", "Hospital de Mataró (Hospital)", "Town Hall (Market)"), rows(destinations, false));
        main.findViewById(R.id.SwitchPDI).performClick();
        idle();
        assertEquals(asList("Beach", "Hospital", "Market", "Old Town", "Stadium", "Station", "University"), rows(destinations, false));
        main.findViewById(R.id.SwitchPDI).performClick();
        idle();

        select(main, R.id.destino_spinner, 1);
        assertEquals(asList("Station", "Market", "Hospital"), rows((Spinner) main.findViewById(R.id.origen_spinner), false));
        select(main, R.id.origen_spinner, 1);
        // Whole minutes: the 22:30 trip takes 75.
        assertEquals(asList("08:00h - 08:40h 40 min", "09:00h - 09:40h 40 min", "22:30h - 23:45h 75 min"),
                rows((Spinner) main.findViewById(R.id.horario_spinner), true));
        select(main, R.id.horario_spinner, 3);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultadoPagerActivity.class.getName(), next.getComponent().getClassName());
        MisRutaItem route = (MisRutaItem) next.getSerializableExtra("ruta");
        try (Cursor saved = new SavedRoutesHelper(main).getReadableDatabase().rawQuery(
                "SELECT Z_PK, ZORIGENSTRING, ZDESTINOSTRING, ZPDISTRING, ZHORARIOORIGEN, ZHORARIODESTINO, ZLINEASTRING, ZDIASTRING, ZDESTINOPDI FROM ZRUTA", null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals(route.id, saved.getInt(0));
            assertEquals(asList("Station", "Beach", "Beach Club", "22:30", "23:45", "1", "Weekdays", "1"),
                    asList(saved.getString(1), saved.getString(2), saved.getString(3), saved.getString(4),
                            saved.getString(5), saved.getString(6), saved.getString(7), saved.getString(8)));
        }
    }

    /** Switch off before the day: plain stops; a stop on two lines through a shared stop lists each origin once. */
    @Test
    public void plainStopDestinationListsEachEarlierStopOnce() throws Exception {
        MainActivity main = startWithTimetable();
        open(main, R.id.nav_assisted_route);
        main.findViewById(R.id.SwitchPDI).performClick();
        idle();
        select(main, R.id.dia_spinner, WEEKDAYS);
        select(main, R.id.destino_spinner, 5);
        assertEquals("Stadium", text(main.findViewById(R.id.destino_spinner)));
        assertEquals(asList("University", "Market", "Old Town"), rows((Spinner) main.findViewById(R.id.origen_spinner), false));
    }

    /** Opens the picker and chooses as a user does (positions below the header); returns the Intent that the app started. */
    static Intent chooseRoute(MainActivity main, boolean pdi, int destination, int origin, int schedule) {
        open(main, R.id.nav_assisted_route);
        if (!pdi) {
            main.findViewById(R.id.SwitchPDI).performClick();
        }
        select(main, R.id.dia_spinner, WEEKDAYS);
        select(main, R.id.destino_spinner, destination);
        select(main, R.id.origen_spinner, origin);
        select(main, R.id.horario_spinner, schedule);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Robolectric's spinner also tells the listener straight away unless told to leave it to the
     * framework, which tells it on layout, as a device does; otherwise each choice arrives twice.
     */
    static void select(MainActivity main, int spinnerId, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        idle();
    }

    static List<String> rows(Spinner spinner, boolean dropDown) {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < spinner.getCount(); i++) {
            rows.add(text(dropDown ? spinner.getAdapter().getDropDownView(i, null, spinner)
                    : spinner.getAdapter().getView(i, null, spinner)));
        }
        return rows;
    }

    /** The texts shown in a view, joined by spaces. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" ", texts);
    }
}
