/*
 * Handles a plain stop chosen as destination. It sets the route's stop, marks the route as not PDI
 * and clears description and pdiId, so values from an earlier PDI choice do not linger. It then
 * builds the origin list from the day's lines, from getLines, taking rows whose orden is below
 * that line's row at the chosen stop. The list backs both the origin spinner and an
 * OriginSelectedListener given destination.id. The search matches PdiSelectedListener except that
 * the stop id comes from Stop.id rather than StopRecord.stopId, so the two must change together.
 */
package com.syrirex.busntourmataro;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrirex.busntourmataro.Assistida.HeaderSpinnerAdapter;
import com.syrirex.busntourmataro.Assistida.StringItemAdapter;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Line;
import com.syrirex.busntourmataro.data.Stop;
import com.syrirex.busntourmataro.data.Via;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

final class StopSelectedListener implements AdapterView.OnItemSelectedListener {
    final AssistedRouteFragment fragment;
    final List<Stop> options;
    final int dayId;

    StopSelectedListener(AssistedRouteFragment fragment, List<Stop> options, int dayId) {
        this.fragment = fragment;
        this.options = options;
        this.dayId = dayId;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 does nothing; position n picks options index n - 1, so position 1 picks
        // options.get(0).
        if (position != 0) {
            Stop destination = options.get(position - 1);
            fragment.route.stopId = destination.id;
            fragment.route.stopName = destination.name;
            // Clearing the PDI fields keeps a route that earlier held a PDI from carrying its
            // description and id into this plain stop route.
            fragment.route.pdi = false;
            fragment.route.description = null;
            fragment.route.pdiId = 0;
            // The origin spinner is shown now and filled below; the schedule spinner stays hidden
            // until an origin is chosen.
            fragment.originSpinner.setVisibility(View.VISIBLE);
            BusDatabaseHelper db = new BusDatabaseHelper(fragment.getActivity());
            Log.d("Reading: ", "Reading all contacts..");
            List<Stop> stops = new ArrayList<>();
            // Each line from getLines is searched separately, so a stop found on several lines is
            // added once per line unless Stop.equals matches it.
            List<Line> lineas = db.getLines(dayId);
            // Collect the stops that come before the selected stop on each line
            for (Line linea : lineas) {
                // Same two passes as PdiSelectedListener: status 3 or 4 with candidates 1 or 3,
                // then 6 or 9 with candidates 5 or 6; at 9 the loop stops.
                int statusEntrada = 1, statusEntradaQuery = 3, statusSalidaQuery = 4;
                while (statusEntradaQuery <= 6) {
                    // New lists for each pass; viasPDIL keeps growing across every entry row found
                    // in that pass.
                    List<Via> viasEntradaL = new ArrayList<>();
                    List<Via> viasPDIL = new ArrayList<>();
                    // Finds this line's rows at the selected stop for the day; here the stop id is
                    // destination.id.
                    String selectQuery = "SELECT V.__objectid, V.orden"
                            + " FROM ecdVia AS V"
                            + " WHERE V.dia__objectid = " + dayId
                            + " AND V.linea__objectid = " + linea.id
                            + " AND (V.status = " + statusEntradaQuery
                            + " OR V.status = " + statusSalidaQuery + ")"
                            + " AND V.parada__objectid = " + destination.id;
                    // The handle kept on db.database is reused by the candidate queries in the
                    // inner loop of this pass.
                    db.database = db.getWritableDatabase("DATABASE_PASSPHRASE");
                    Cursor cursor = db.database.rawQuery(selectQuery, null);
                    if (cursor.moveToFirst()) {
                        do {
                            Via via = new Via();
                            via.id = Integer.parseInt(cursor.getString(0));
                            via.order = cursor.getString(1);
                            viasEntradaL.add(via);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    for (Via entrada : viasEntradaL) {
                        // Candidate rows are all other stops on this line and day with status
                        // statusEntrada or statusEntradaQuery; the query is the same for every
                        // entrada, and only the comparison below uses it.
                        String selectQuery1 = "SELECT V.__objectid, V.orden, P.__objectid, P.nombre"
                                + " FROM ecdVia AS V"
                                + " INNER JOIN ecdParada AS P"
                                + " ON V.parada__objectid = P.__objectid "
                                + " WHERE V.linea__objectid = " + linea.id
                                + " AND V.dia__objectid = " + dayId
                                + " AND (V.status = " + statusEntrada
                                + " OR V.status = " + statusEntradaQuery + ")"
                                + " AND V.parada__objectid <> " + destination.id;
                        Cursor cursor1 = db.database.rawQuery(selectQuery1, null);
                        if (cursor1.moveToFirst()) {
                            do {
                                Via via = new Via();
                                via.id = Integer.parseInt(cursor1.getString(0));
                                via.order = cursor1.getString(1);
                                via.stopId = Integer.parseInt(cursor1.getString(2));
                                via.stopName = cursor1.getString(3);
                                viasPDIL.add(via);
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        for (Via pdi : viasPDIL) {
                            // orden strings are parsed before comparing: entry "12" and candidate
                            // "3" give 3 < 12, so the candidate stop is kept, whereas a string
                            // comparison would reject it because "3" sorts after "12".
                            if (Integer.parseInt(pdi.order) < Integer.parseInt(entrada.order)) {
                                Stop stop = new Stop();
                                stop.id = pdi.stopId;
                                stop.name = pdi.stopName;
                                // A stop seen in both passes or on two lines is skipped only if
                                // Stop.equals matches instances built from the same id and name.
                                if (!stops.contains(stop))
                                    stops.add(stop);
                            }
                        }
                    }
                    // Changing any of these increments changes which status codes the second pass
                    // queries and whether a third pass runs.
                    statusEntradaQuery = statusEntradaQuery + 3;
                    statusSalidaQuery = statusSalidaQuery + 5;
                    statusEntrada = statusEntrada + 4;
                }
            }
            StringItemAdapter adapter = new StringItemAdapter(fragment.getActivity(), stops);
            fragment.originSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
            // destination.id is passed as the destination stop for the connection lookup.
            fragment.originSpinner.setOnItemSelectedListener(new OriginSelectedListener(fragment, stops, dayId, destination.id));
            // Hides a schedule list built for the previous destination.
            fragment.scheduleSpinner.setVisibility(View.INVISIBLE);
            db.close();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
