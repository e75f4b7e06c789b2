/*
 * Handles a PDI chosen as destination by copying its stop, description and id into the route with
 * pdi set to true. It then searches each line the day has for ecdVia rows whose orden is lower
 * than that line's row at the PDI's stop. Each line gets two passes with fixed status codes. The
 * first query finds the line's rows at the destination stop. The second fetches the line's other
 * rows with the paired statuses. Matching stops fill the origin spinner, and an
 * OriginSelectedListener bound to the destination stop handles them.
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
import com.syrirex.busntourmataro.data.StopRecord;
import com.syrirex.busntourmataro.data.Via;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

final class PdiSelectedListener implements AdapterView.OnItemSelectedListener {
    final AssistedRouteFragment fragment;
    final List<StopRecord> options;
    final int dayId;

    PdiSelectedListener(AssistedRouteFragment fragment, List<StopRecord> options, int dayId) {
        this.fragment = fragment;
        this.options = options;
        this.dayId = dayId;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 does nothing; position n picks options index n - 1.
        if (position != 0) {
            StopRecord destination = options.get(position - 1);
            fragment.route.stopId = destination.stopId;
            fragment.route.stopName = destination.stopName;
            fragment.route.description = destination.description;
            fragment.route.pdiId = destination.id;
            // StopSelectedListener sets this back to false and clears description and pdiId when a
            // plain stop is chosen instead.
            fragment.route.pdi = true;
            fragment.originSpinner.setVisibility(View.VISIBLE);
            BusDatabaseHelper db = new BusDatabaseHelper(fragment.getActivity());
            Log.d("Reading: ", "Reading all contacts..");
            List<Stop> stops = new ArrayList<>();

            List<Line> lineas = db.getLines(dayId);
            // Collect the stops that come before the selected stop on each line
            for (Line linea : lineas) {
                // Pass one uses statusEntradaQuery 3, statusSalidaQuery 4 and statusEntrada 1. The
                // updates at the end of the pass make them 6, 9 and 5, and pass two runs because 6
                // <= 6. They then become 9, 14 and 9, and 9 > 6 ends the loop.
                int statusEntrada = 1, statusEntradaQuery = 3, statusSalidaQuery = 4;
                while (statusEntradaQuery <= 6) {
                    // Both lists are created per pass; viasPDI keeps growing across all entry rows
                    // of that pass.
                    List<Via> viasEntrada = new ArrayList<>();
                    List<Via> viasPDI = new ArrayList<>();
                    // Entry rows are this line's rows for the day at the destination stop whose
                    // status is either value of the current pair.
                    String selectQuery = "SELECT V.__objectid, V.orden"
                            + " FROM ecdVia AS V"
                            + " WHERE V.dia__objectid = " + dayId
                            + " AND V.linea__objectid = " + linea.id
                            + " AND (V.status = " + statusEntradaQuery
                            + " OR V.status = " + statusSalidaQuery + ")"
                            + " AND V.parada__objectid = " + destination.stopId;
                    // The handle stored on db.database is reused by the candidate queries in the
                    // inner loop of this pass.
                    db.database = db.getWritableDatabase("DATABASE_PASSPHRASE");
                    Cursor cursor = db.database.rawQuery(selectQuery, null);
                    if (cursor.moveToFirst()) {
                        do {
                            Via via = new Via();
                            via.id = Integer.parseInt(cursor.getString(0));
                            via.order = cursor.getString(1);
                            viasEntrada.add(via);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    for (Via entrada : viasEntrada) {
                        // Candidate rows are the line's other stops for the day with status
                        // statusEntrada or statusEntradaQuery; the query does not depend on
                        // entrada, whose orden is only used in the comparison below.
                        String selectQuery1 = "SELECT V.__objectid, V.orden, P.__objectid, P.nombre"
                                + " FROM ecdVia AS V"
                                + " INNER JOIN ecdParada AS P"
                                + " ON V.parada__objectid = P.__objectid "
                                + " WHERE V.linea__objectid = " + linea.id
                                + " AND V.dia__objectid = " + dayId
                                + " AND (V.status = " + statusEntrada
                                + " OR V.status = " + statusEntradaQuery + ")"
                                + " AND V.parada__objectid <> " + destination.stopId;
                        Cursor cursor1 = db.database.rawQuery(selectQuery1, null);
                        if (cursor1.moveToFirst()) {
                            do {
                                Via via = new Via();
                                via.id = Integer.parseInt(cursor1.getString(0));
                                via.order = cursor1.getString(1);
                                via.stopId = Integer.parseInt(cursor1.getString(2));
                                via.stopName = cursor1.getString(3);
                                viasPDI.add(via);
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        for (Via pdi : viasPDI) {
                            // orden is compared as a number: candidate "9" against entry "10"
                            // gives 9 < 10 and is kept, whereas a string comparison would put "10"
                            // first. A non-numeric orden throws NumberFormatException.
                            if (Integer.parseInt(pdi.order) < Integer.parseInt(entrada.order)) {
                                Stop stop = new Stop();
                                stop.id = pdi.stopId;
                                stop.name = pdi.stopName;
                                // contains relies on Stop.equals, so a stop found twice is skipped
                                // only if that equals matches two instances built with the same id
                                // and name.
                                if (!stops.contains(stop))
                                    stops.add(stop);
                            }
                        }
                    }
                    statusEntradaQuery = statusEntradaQuery + 3;
                    statusSalidaQuery = statusSalidaQuery + 5;
                    statusEntrada = statusEntrada + 4;
                }
            }
            StringItemAdapter adapter = new StringItemAdapter(fragment.getActivity(), stops);
            fragment.originSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
            // destination.stopId is passed as the destination stop for the connection lookup.
            fragment.originSpinner.setOnItemSelectedListener(new OriginSelectedListener(fragment, stops, dayId, destination.stopId));
            // Hides any schedule offered for a previous destination until a new origin is chosen.
            fragment.scheduleSpinner.setVisibility(View.INVISIBLE);
            db.close();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
