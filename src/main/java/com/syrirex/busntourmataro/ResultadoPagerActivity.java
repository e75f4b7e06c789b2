/*
 * Shows one route taken from the "ruta" extra. onCreate sets up the details pager and its page
 * listener, then marks the route's origin and destination stops on the map and, for
 * point-of-interest routes, the point's locations. Every marked point goes into routeBounds, which
 * MapReadyCallback receives once the map has loaded. The fab opens a countdown to the departure
 * time.
 */
package com.syrirex.busntourmataro;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melnykov.fab.FloatingActionButton;
import com.syrirex.busntourmataro.Assistida.CircularTimerActivity;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.MisRutaItem;
import com.syrirex.busntourmataro.data.RouteStop;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one route (the "ruta" extra): its details in a pager and, on the map, its origin and
 * destination stops and its point of interest. The fab sets a departure alert.
 */
public final class ResultadoPagerActivity extends AppCompatActivity implements View.OnClickListener {
    MisRutaItem route;
    GoogleMap googleMap;
    /**
     * Built once in onCreate from every marked point; read after the map has loaded.
     */
    LatLngBounds routeBounds;
    FloatingActionButton fab;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        route = (MisRutaItem) getIntent().getSerializableExtra("ruta");
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ResultadoFragmentAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new PageChangeListener(this));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        final MapView mapView = (MapView) findViewById(R.id.mapview);
        // MapView needs the activity's lifecycle calls passed on, starting with this one.
        mapView.onCreate(savedInstanceState);
        googleMap = mapView.getMap();
        final LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        final BusDatabaseHelper db = new BusDatabaseHelper(this);
        // A stop has a route point on the way out and on the way back: it is marked once.
        final List<Integer> marked = new ArrayList<>();
        // All of the line's route points are scanned; only those at the route's origin or
        // destination stop are marked.
        for (final RouteStop stop : (List<RouteStop>) db.getRouteStops(route.lineId)) {
            // A stop can appear in both directions; the marked list keeps a second entry from
            // adding a duplicate marker or point.
            if ((stop.stopId == route.originId || stop.stopId == route.stopId) && !marked.contains(stop.stopId)) {
                marked.add(stop.stopId);
                final LatLng point = new LatLng(stop.latitude, stop.longitude);
                googleMap.addMarker(new MarkerOptions().position(point).title(stop.stopName));
                bounds.include(point);
            }
        }
        // Only point-of-interest routes have a pdiId to look up; for plain stop routes only the
        // two stops are shown.
        if (route.pdi) {
            for (final LatLng point : (List<LatLng>) db.getPdiLocations(route.pdiId)) {
                googleMap.addMarker(new MarkerOptions().position(point).title(route.description));
                bounds.include(point);
            }
        }
        // The database is closed here because everything the map needs is already in markers and
        // bounds.
        db.close();
        // LatLngBounds.Builder.build needs at least one included point, which here comes from the
        // origin, the destination or a point location.
        routeBounds = bounds.build();
        googleMap.setOnMapLoadedCallback(new MapReadyCallback(this));
    }

    @Override
    public final void onClick(final View view) {
        // The countdown gets the departure time and both stop names from the route shown.
        startActivity(CircularTimerActivity.createIntent(this, route.departureTime, route.originName, route.stopName));
    }
}
