/*
 * Completes the assisted route by copying the chosen connection's times and line into the route.
 * It derives a travel type from the departure status and hands the route to the host activity with
 * the save flag set.
 */
package com.syrirex.busntourmataro;

import android.view.View;
import android.widget.AdapterView;

import com.syrirex.busntourmataro.data.Connection;

import java.util.List;

final class ScheduleSelectedListener implements AdapterView.OnItemSelectedListener {
    final AssistedRouteFragment fragment;
    final List<Connection> options;

    ScheduleSelectedListener(AssistedRouteFragment fragment, List<Connection> options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            Connection connection = options.get(position - 1);
            fragment.route.departureTime = connection.departureTime;
            fragment.route.arrivalTime = connection.arrivalTime;
            fragment.route.lineId = connection.lineId;
            fragment.route.lineName = connection.lineName;
            // Departure status 1, 3 or 4 gives travel type 1 and any other value gives 2; for
            // example, status 4 gives 1 and status 5 gives 2.
            if (connection.departureStatus == 1 || connection.departureStatus == 3 || connection.departureStatus == 4)
                fragment.route.travelType = 1;
            else
                fragment.route.travelType = 2;
            // Only reached for a real choice, since position 0 is skipped above.
            fragment.listener.onTimeTableSelected(fragment.route, true);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
