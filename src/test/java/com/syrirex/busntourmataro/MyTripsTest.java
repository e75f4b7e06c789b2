/*
 * Saves two routes through the assisted picker and checks the my-trips list built from them. The
 * test covers each row's texts and icons, a tap that reopens the route in ResultadoPagerActivity,
 * a long-press delete that clears the route from both the list and ZRUTA, and the fab that returns
 * to the assisted route screen. The row helper turns a row into one string so each row is checked
 * in a single comparison.
 */
package com.syrirex.busntourmataro;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrirex.busntourmataro.data.MisRutaItem;
import com.syrirex.busntourmataro.data.SavedRoutesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: my trips, the routes saved by the assisted picker. */
public class MyTripsTest extends AppTest {

    @Test
    public void savedRoutesAreListedReopenedAndDeleted() throws Exception {
        MainActivity main = startWithTimetable();
        // chooseRoute saves the route as it goes; its return value is not needed here.
        AssistedRouteTest.chooseRoute(main, true, 1, 1, 1); // Beach Club (Beach) from Station, line 1
        AssistedRouteTest.chooseRoute(main, false, 5, 2, 1); // Stadium from Market, line 2
        open(main, R.id.nav_my_trips);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(2, list.getChildCount());
        // The first route goes to a point of interest, so its row ends with "pdi". The second does
        // not.
        assertEquals("Station Beach 08:00h - 08:40h linea1 lab pdi", row(list.getChildAt(0)));
        assertEquals("Market Stadium 07:45h - 08:05h linea2 lab", row(list.getChildAt(1)));

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultadoPagerActivity.class.getName(), reopened.getComponent().getClassName());
        // The route travels as the Serializable "ruta" extra, and its description keeps the
        // place's name.
        assertEquals("Beach Club", ((MisRutaItem) reopened.getSerializableExtra("ruta")).description);

        list.getChildAt(0).performLongClick();
        idle();
        // The long press opens an AlertDialog whose first list entry is the delete action.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Delete route", text(menu.getChildAt(0)));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Market Stadium 07:45h - 08:05h linea2 lab", row(list.getChildAt(0)));
        try (SavedRoutesHelper routes = new SavedRoutesHelper(main)) {
            // group_concat over all remaining rows gives just "Stadium", so exactly one row, the
            // Market to Stadium route, is left in the table.
            assertEquals("Stadium", DatabaseUtils.stringForQuery(routes.getReadableDatabase(),
                    "SELECT group_concat(ZDESTINOSTRING) FROM ZRUTA", null));
        }

        // The fab gets a raw ACTION_UP at (0, 0), with down and event times 0, instead of a click.
        // The test expects that event alone to switch screens.
        main.findViewById(R.id.fab).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertTrue(screen(main) instanceof AssistedRouteFragment);
    }

    /** A row's texts, its line and day icons, and "pdi" when that icon shows. */
    static String row(View row) {
        // The line and day icons are added as entry names, each after a space.
        String icons = "";
        for (int id : new int[] {R.id.item_imageLinea, R.id.item_imagedia}) {
            icons += " " + row.getResources().getResourceEntryName(
                    shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        // " pdi" is added only when the icon is VISIBLE. INVISIBLE leaves it out.
        return text(row) + icons + (row.findViewById(R.id.item_imagepdi).getVisibility() == View.VISIBLE ? " pdi" : "");
    }
}
