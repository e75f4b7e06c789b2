/*
 * Builds each Lista adapter over data read from the installed timetable and renders a single row
 * with no view to recycle. Each check compares the row's texts and the resource entry names its
 * image views were loaded from, so expected icons are written as names such as "linea1".
 * MisRutasAdapter is also run with a recycled row to check that its PDI icon is reset.
 */
package com.syrirex.busntourmataro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrirex.busntourmataro.Lista.AdaptersyViews.DiaAdapter;
import com.syrirex.busntourmataro.Lista.AdaptersyViews.HorarioAdapter;
import com.syrirex.busntourmataro.Lista.AdaptersyViews.LineaAdapter;
import com.syrirex.busntourmataro.Lista.AdaptersyViews.MisRutasAdapter;
import com.syrirex.busntourmataro.Lista.AdaptersyViews.OrigenAdapter;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Connection;
import com.syrirex.busntourmataro.data.MisRutaItem;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rows of the Lista adapters, for items read from the installed timetable. */
public class ListRowsTest extends AppTest {

    @Test
    public void eachAdapterShowsItsItemFromTheTimetable() throws Exception {
        MainActivity main = startWithTimetable();
        BusDatabaseHelper db = new BusDatabaseHelper(main);
        ListView parent = new ListView(main);

        DiaAdapter days = new DiaAdapter(main, db.getDays());
        // getDays returns the days as Saturday, Sunday, weekday, which match the icons sab, dom
        // and lab.
        String[] icons = {"sab", "dom", "lab"};
        for (int i = 0; i < 3; i++) {
            View row = days.getView(i, null, parent);
            assertEquals(days.getItem(i).name, text(row.findViewById(R.id.item_titleTextView)));
            assertEquals(icons[i], icon(row, R.id.item_imageView));
        }
        View line = new LineaAdapter(main, db.getLines(4)).getView(0, null, parent);
        assertEquals("Line 1", text(line.findViewById(R.id.item_titleTextView)));
        assertEquals("linea1", icon(line, R.id.item_imageView));
        View stop = new OrigenAdapter(main, db.getStopsForLine(4, 2)).getView(0, null, parent);
        assertEquals("Market", text(stop.findViewById(R.id.item_titleTextView)));
        // The first connection for these arguments leaves at 08:00 and arrives at 08:10. The time
        // row shows both with "h" and the 10-minute gap as "10 min".
        Connection trip = (Connection) db.getConnections(4, 1, 1, 2).get(0);
        View time = new HorarioAdapter(main, Arrays.asList(trip)).getView(0, null, parent);
        assertEquals("08:00h - 08:10h", text(time.findViewById(R.id.item_titleTextView)));
        assertEquals("10 min", text(time.findViewById(R.id.item_intervaloTextView)));

        // toStop keeps its default fields, so its pdi flag is false.
        MisRutaItem toPdi = new MisRutaItem(), toStop = new MisRutaItem();
        toPdi.originName = "Station";
        toPdi.stopName = "Market";
        toPdi.departureTime = trip.departureTime;
        toPdi.arrivalTime = trip.arrivalTime;
        toPdi.lineId = 1;
        toPdi.dayId = 4;
        toPdi.pdi = true;
        // toPdi's lineId 1 maps to the linea1 icon, dayId 4 to lab, and pdi true to the visible
        // pdi icon.
        MisRutasAdapter trips = new MisRutasAdapter(main, Arrays.asList(toPdi, toStop));
        View row = trips.getView(0, null, parent);
        assertEquals("Station", text(row.findViewById(R.id.item_origenTextView)));
        assertEquals("Market", text(row.findViewById(R.id.item_destinoTextView)));
        assertEquals("08:00h - 08:10h", text(row.findViewById(R.id.item_horarioTextView)));
        assertEquals("linea1", icon(row, R.id.item_imageLinea));
        assertEquals("lab", icon(row, R.id.item_imagedia));
        assertEquals("pdi", icon(row, R.id.item_imagepdi));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_imagepdi).getVisibility());
        // The row recycled for a trip to a stop drops the PDI icon.
        row = trips.getView(1, row, parent);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_imagepdi).getVisibility());
    }


    /**
     * Returns the resource entry name, such as "linea1", of the drawable Robolectric records as
     * loaded into the image view with that id.
     */
    private static String icon(View row, int id) {
        int resId = shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
        return row.getResources().getResourceEntryName(resId);
    }
}
