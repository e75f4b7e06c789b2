/*
 * Handles the origin choice by storing the picked stop as the route's origin. It then loads
 * connections for the day, this origin and the destination stop given at construction. Those
 * connections go into the now-visible schedule spinner, where ScheduleSelectedListener completes
 * the route.
 */
package com.syrirex.busntourmataro;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrirex.busntourmataro.Assistida.HeaderSpinnerAdapter;
import com.syrirex.busntourmataro.Assistida.HorarioAdapter;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Connection;
import com.syrirex.busntourmataro.data.Stop;

import java.util.List;

final class OriginSelectedListener implements AdapterView.OnItemSelectedListener {
    final AssistedRouteFragment fragment;
    final List<Stop> options;
    final int dayId;
    /**
     * Destination stop id, passed to the connection lookup together with the origin.
     */
    final int stopId;

    OriginSelectedListener(AssistedRouteFragment fragment, List<Stop> options, int dayId, int stopId) {
        this.fragment = fragment;
        this.options = options;
        this.dayId = dayId;
        this.stopId = stopId;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 does nothing; position n selects options index n - 1.
        if (position != 0) {
            Stop option = options.get(position - 1);
            fragment.route.originId = option.id;
            fragment.route.originName = option.name;
            fragment.scheduleSpinner.setVisibility(View.VISIBLE);
            BusDatabaseHelper db = new BusDatabaseHelper(fragment.getActivity());
            Log.d("Reading: ", "Reading all contacts..");
            List<Connection> connections = db.getConnectionsForAllLines(dayId, option.id, stopId);
            HorarioAdapter adapter = new HorarioAdapter(fragment.getActivity(), connections);
            fragment.scheduleSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, fragment.getActivity()));
            // The same connections list backs the adapter and the next listener, so their
            // positions match.
            fragment.scheduleSpinner.setOnItemSelectedListener(new ScheduleSelectedListener(fragment, connections));
            db.close();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
