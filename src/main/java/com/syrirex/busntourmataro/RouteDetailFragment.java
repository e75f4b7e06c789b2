/*
 * Shows the details of one saved route: origin, destination, line, day and the departure and
 * arrival times, each beside an icon tinted with one colour. newInstance stores the MisRutaItem in
 * the arguments under "ruta", onCreate reads it back into route, and onCreateView fills the labels
 * from it. A fragment created without newInstance has no arguments, so getArguments() returns null
 * and onCreate fails.
 */
package com.syrirex.busntourmataro;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.busntourmataro.data.MisRutaItem;

public final class RouteDetailFragment extends Fragment {
    private TextView originLabel;
    private TextView destinationLabel;
    private TextView lineLabel;
    private TextView dayLabel;
    private TextView scheduleLabel;
    /**
     * Null until onCreate reads it from the arguments; onCreateView depends on it.
     */
    private MisRutaItem route;
    private ImageView dayIcon;
    private ImageView originIcon;
    private ImageView destinationIcon;
    private ImageView lineIcon;
    private ImageView timeIcon;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // Each label is filled from route as it is found; destinationLabel takes the item's
        // stopName, and the schedule shows departure then arrival, so 8:15 and 8:40 give "8:15h -
        // 8:40h".
        final View inflate = layoutInflater.inflate(R.layout.fragment_resultado, viewGroup, false);
        (this.originLabel = (TextView)inflate.findViewById(R.id.origenLabel)).setText(this.route.originName);
        (this.destinationLabel = (TextView)inflate.findViewById(R.id.destinoLabel)).setText(this.route.stopName);
        (this.scheduleLabel = (TextView)inflate.findViewById(R.id.horarioLabel)).setText(this.route.departureTime + "h - " + this.route.arrivalTime + "h");
        (this.lineLabel = (TextView)inflate.findViewById(R.id.lineaLabel)).setText(this.route.lineName);
        (this.dayLabel = (TextView)inflate.findViewById(R.id.diaLabel)).setText(this.route.dayName);
        this.dayIcon = (ImageView)inflate.findViewById(R.id.dayIcon);
        this.destinationIcon = (ImageView)inflate.findViewById(R.id.destinationIcon);
        this.originIcon = (ImageView)inflate.findViewById(R.id.origenIcon);
        this.lineIcon = (ImageView)inflate.findViewById(R.id.lineaIcon);
        this.timeIcon = (ImageView)inflate.findViewById(R.id.timeIcon);
        // Parsed once as an ARGB colour and applied as a colour filter to all five icons.
        final int parseColor = Color.parseColor("#ff15a89c");
        this.destinationIcon.setColorFilter(parseColor);
        this.dayIcon.setColorFilter(parseColor);
        this.originIcon.setColorFilter(parseColor);
        this.lineIcon.setColorFilter(parseColor);
        this.timeIcon.setColorFilter(parseColor);
        return inflate;
    }

    public final void onDetach() {
        super.onDetach();
    }

    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    public static RouteDetailFragment newInstance(final MisRutaItem misRutaItem) {
        final Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so MisRutaItem must be one; arguments are
        // kept when the fragment is re-created, unlike a plain field.
        bundle.putSerializable("ruta", misRutaItem);
        final RouteDetailFragment routeDetailFragment = new RouteDetailFragment();
        routeDetailFragment.setArguments(bundle);
        return routeDetailFragment;
    }

    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.route = (MisRutaItem)getArguments().getSerializable("ruta");
    }

    public final void onDestroyView() {
        super.onDestroyView();
    }
}
