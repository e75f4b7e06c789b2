/*
 * Reacts to a day choice on the assisted route screen by recording the day on the fragment and its
 * route. It then reloads the destination spinner for that day and hides the origin and schedule
 * spinners until a new destination is chosen. With the PDI switch on, destinations come from a
 * join of ecdVia, ecdParada and ecdPDI for the day and go to PdiSelectedListener. With it off, the
 * plain stops from getStopsForDay go to StopSelectedListener. The same list backs the adapter and
 * the next listener, so positions in both line up.
 */
package com.syrirex.busntourmataro;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrirex.busntourmataro.Assistida.HeaderSpinnerAdapter;
import com.syrirex.busntourmataro.Assistida.RouteAdapter;
import com.syrirex.busntourmataro.Assistida.StringItemAdapter;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Day;
import com.syrirex.busntourmataro.data.Stop;
import com.syrirex.busntourmataro.data.StopRecord;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

final class DaySelectedListener implements AdapterView.OnItemSelectedListener {
    final AssistedRouteFragment fragment;
    final List<Day> days;

    DaySelectedListener(AssistedRouteFragment fragment, List<Day> days) {
        this.fragment = fragment;
        this.days = days;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and position n maps to days index n - 1; for example, position 3
        // picks days.get(2).
        if (position != 0) {
            Day day = days.get(position - 1);
            // Only the day fields are written here; fields set by later pickers keep their values
            // until those pickers run again.
            fragment.route.dayId = day.id;
            fragment.route.dayName = day.name;
            fragment.dayId = day.id;
            fragment.destinationSpinner.setVisibility(View.VISIBLE);
            BusDatabaseHelper db = new BusDatabaseHelper(fragment.getActivity());
            Log.d("Reading: ", "Reading all contacts..");
            if (fragment.pdiSwitch.isChecked()) {
                List<StopRecord> stops = new ArrayList<>();

                // DISTINCT is needed because each PDI row joins with every ecdVia row at its stop
                // on that day, which would otherwise repeat it; results are sorted by PDI name.
                String selectQuery = "SELECT DISTINCT Pd.__objectid, Pd.nombre, Pd.parada__objectid, P.nombre"
                        + " FROM ecdVia AS V"
                        + " INNER JOIN ecdParada AS P"
                        + " ON V.parada__objectid = P.__objectid"
                        + " INNER JOIN ecdPDI AS Pd"
                        + " ON P.__objectid = Pd.parada__objectid"
                        + " WHERE V.dia__objectid = " + fragment.dayId
                        + " ORDER BY Pd.nombre";
                // The writable handle is kept on db.database so the rawQuery below can use it;
                // db.close() at the end of this method releases the helper.
                db.database = db.getWritableDatabase("DATABASE_PASSPHRASE");
                Cursor cursor = db.database.rawQuery(selectQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        StopRecord stop = new StopRecord();
                        // Columns are read as strings and parsed, so a non-numeric id throws
                        // NumberFormatException.
                        stop.id = Integer.parseInt(cursor.getString(0));
                        stop.description = cursor.getString(1);
                        stop.stopId = Integer.parseInt(cursor.getString(2));
                        stop.stopName = cursor.getString(3);
                        stops.add(stop);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                RouteAdapter adapter = new RouteAdapter(fragment.getActivity(), stops);
                fragment.destinationSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
                fragment.destinationSpinner.setOnItemSelectedListener(new PdiSelectedListener(fragment, stops, fragment.dayId));
            } else {
                List<Stop> stops = db.getStopsForDay(fragment.dayId);
                StringItemAdapter adapter = new StringItemAdapter(fragment.getActivity(), stops);
                fragment.destinationSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
                fragment.destinationSpinner.setOnItemSelectedListener(new StopSelectedListener(fragment, stops, fragment.dayId));
            }
            // Hiding these removes any origin or schedule offered for an earlier day until a new
            // destination is picked.
            fragment.originSpinner.setVisibility(View.INVISIBLE);
            fragment.scheduleSpinner.setVisibility(View.INVISIBLE);
            db.close();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
