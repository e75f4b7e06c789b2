/*
 * Reloads the destination spinner when the PDI switch is toggled, but only once a day has been
 * chosen, meaning fragment.dayId is nonzero. With the switch on, destinations are the day's PDI
 * rows from the ecdVia, ecdParada and ecdPDI join, wired to PdiSelectedListener. With it off, they
 * are the getStopsForDay stops, wired to StopSelectedListener. This is the same work
 * DaySelectedListener does, so the two must change together. Like it, this hides the origin and
 * schedule spinners, so those choices must be made again after a toggle.
 */
package com.syrirex.busntourmataro;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.syrirex.busntourmataro.Assistida.HeaderSpinnerAdapter;
import com.syrirex.busntourmataro.Assistida.RouteAdapter;
import com.syrirex.busntourmataro.Assistida.StringItemAdapter;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Stop;
import com.syrirex.busntourmataro.data.StopRecord;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

final class PdiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AssistedRouteFragment fragment;

    PdiSwitchListener(AssistedRouteFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both outer branches run the same steps; which list loads is decided by the inner
        // pdiSwitch.isChecked() read, not by the isChecked argument.
        if (isChecked) {
            // With dayId still 0 nothing loads, and the next day selection reads the switch state
            // itself.
            if (fragment.dayId != 0) {
                fragment.destinationSpinner.setVisibility(View.VISIBLE);
                BusDatabaseHelper db = new BusDatabaseHelper(fragment.getActivity());
                Log.d("Reading: ", "Reading all contacts..");
                // Inside this callback the switch already reports its new state, so this read is
                // true here.
                if (fragment.pdiSwitch.isChecked()) {
                    List<StopRecord> stops = new ArrayList<>();

                    // DISTINCT collapses the copies made by joining each PDI with every ecdVia row
                    // at its stop on that day; rows come back ordered by PDI name.
                    String selectQuery = "SELECT DISTINCT Pd.__objectid, Pd.nombre, Pd.parada__objectid, P.nombre"
                            + " FROM ecdVia AS V"
                            + " INNER JOIN ecdParada AS P"
                            + " ON V.parada__objectid = P.__objectid"
                            + " INNER JOIN ecdPDI AS Pd"
                            + " ON P.__objectid = Pd.parada__objectid"
                            + " WHERE V.dia__objectid = " + fragment.dayId
                            + " ORDER BY Pd.nombre";
                    // The writable handle stays on db.database for the rawQuery that follows, and
                    // db.close() runs at the end of this block.
                    db.database = db.getWritableDatabase("DATABASE_PASSPHRASE");
                    Cursor cursor = db.database.rawQuery(selectQuery, null);
                    if (cursor.moveToFirst()) {
                        do {
                            StopRecord stop = new StopRecord();
                            // Ids arrive as strings and are parsed, so a non-numeric value throws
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
                    // The same stops list backs the adapter and PdiSelectedListener, so spinner
                    // position n maps to stops index n - 1.
                    fragment.destinationSpinner.setOnItemSelectedListener(new PdiSelectedListener(fragment, stops, fragment.dayId));
                } else {
                    // Plain stops lead to StopSelectedListener, which clears the route's PDI
                    // fields when one is picked.
                    List<Stop> stops = db.getStopsForDay(fragment.dayId);
                    StringItemAdapter adapter = new StringItemAdapter(fragment.getActivity(), stops);
                    fragment.destinationSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
                    fragment.destinationSpinner.setOnItemSelectedListener(new StopSelectedListener(fragment, stops, fragment.dayId));
                }
                // Origin and schedule options were built from the previous destination list, so
                // both are hidden until a new destination is chosen.
                fragment.originSpinner.setVisibility(View.INVISIBLE);
                fragment.scheduleSpinner.setVisibility(View.INVISIBLE);
                db.close();
            }
        } else {
            // Same guard as above: with no day chosen, turning the switch off loads nothing.
            if (fragment.dayId != 0) {
                fragment.destinationSpinner.setVisibility(View.VISIBLE);
                BusDatabaseHelper db = new BusDatabaseHelper(fragment.getActivity());
                Log.d("Reading: ", "Reading all contacts..");
                // Reached through the unchecked callback, the switch reads false here, so the
                // getStopsForDay branch below is the one taken.
                if (fragment.pdiSwitch.isChecked()) {
                    List<StopRecord> pdis = new ArrayList<>();

                    String rawQuery = "SELECT DISTINCT Pd.__objectid, Pd.nombre, Pd.parada__objectid, P.nombre"
                            + " FROM ecdVia AS V"
                            + " INNER JOIN ecdParada AS P"
                            + " ON V.parada__objectid = P.__objectid"
                            + " INNER JOIN ecdPDI AS Pd"
                            + " ON P.__objectid = Pd.parada__objectid"
                            + " WHERE V.dia__objectid = " + fragment.dayId
                            + " ORDER BY Pd.nombre";
                    // Stored on db.database for the rawQuery below, like the checked branch.
                    db.database = db.getWritableDatabase("DATABASE_PASSPHRASE");
                    Cursor cursor = db.database.rawQuery(rawQuery, null);
                    if (cursor.moveToFirst()) {
                        do {
                            StopRecord pdi = new StopRecord();
                            pdi.id = Integer.parseInt(cursor.getString(0));
                            pdi.description = cursor.getString(1);
                            pdi.stopId = Integer.parseInt(cursor.getString(2));
                            pdi.stopName = cursor.getString(3);
                            pdis.add(pdi);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    RouteAdapter adapter = new RouteAdapter(fragment.getActivity(), pdis);
                    fragment.destinationSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
                    fragment.destinationSpinner.setOnItemSelectedListener(new PdiSelectedListener(fragment, pdis, fragment.dayId));
                } else {
                    // The day's stops are queried afresh on each toggle rather than kept from an
                    // earlier load.
                    List<Stop> stops = db.getStopsForDay(fragment.dayId);
                    StringItemAdapter adapter = new StringItemAdapter(fragment.getActivity(), stops);
                    fragment.destinationSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
                    fragment.destinationSpinner.setOnItemSelectedListener(new StopSelectedListener(fragment, stops, fragment.dayId));
                }
                // Earlier origin and schedule choices are hidden again, since the destination list
                // was just replaced.
                fragment.originSpinner.setVisibility(View.INVISIBLE);
                fragment.scheduleSpinner.setVisibility(View.INVISIBLE);
                db.close();
            }
        }
    }
}
