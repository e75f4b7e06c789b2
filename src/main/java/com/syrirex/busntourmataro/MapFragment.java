/*
 * Shows a Google map on which the user picks a bus line and sees its stops as markers and its
 * route as a chain of line segments. onCreateView checks Play services and keeps the status in
 * playServicesStatus, and the map is only created when that status is 0. Creating the options
 * menu, and every later menu tap, opens the bottom-sheet line chooser; its listener, chosen by
 * premium state, calls drawRoute. MapView lifecycle callbacks are forwarded so the embedded map
 * follows the fragment.
 */
package com.syrirex.busntourmataro;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.RouteStop;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public final class MapFragment extends Fragment {
    /**
     * Set in onCreateView and used for strings such as the chooser title.
     */
    ContextWrapper context;
    /**
     * Null until onCreateView runs; the listeners unbox it, so they must only be reached after
     * that.
     */
    Integer playServicesStatus;
    MapView mapView;
    /**
     * Only set when playServicesStatus is 0; the listeners check that status before calling
     * drawRoute.
     */
    GoogleMap googleMap;
    static final LatLng START_POINT = new LatLng(53.558, 9.927);
    static final LatLng END_POINT = new LatLng(53.551, 9.993);
    private void showLineChooser() {
        if (((MainActivity) getActivity()).isPremiumUnlocked()) {
            final BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
            builder.title(context.getString(R.string.ChooseLine));
            final BottomSheet.Builder sheet = builder.sheet(R.menu.lineas);
            sheet.grid();
            sheet.listener(new LineChooserListener(this));
            sheet.show();
        } else {
            final BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
            builder.title(context.getString(R.string.ChooseLine));
            final BottomSheet.Builder sheet = builder.sheet(R.menu.lineas);
            sheet.grid();
            sheet.listener(new LineChooserFreeListener(this));
            sheet.show();
        }
    }
    /**
     * lineId is both the line passed to getRouteStops and the linea__objectid filter. Stop markers are
     * added first, then the route polyline.
     */
    public final void drawRoute(final int lineId) {
        // Removes the previous line's markers and polylines so only one line is shown at a time.
        googleMap.clear();
        final BusDatabaseHelper busDatabaseHelper = new BusDatabaseHelper(this.getActivity());
        // Each stop becomes a marker titled with its name, with nextBusText as the snippet.
        for (final RouteStop routeStop : (List<RouteStop>) busDatabaseHelper.getRouteStops(lineId)) {
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(routeStop.stopName);
            markerOptions.snippet(routeStop.nextBusText);
            markerOptions.position(new LatLng(routeStop.latitude, routeStop.longitude));
            googleMap.addMarker(markerOptions);
        }
        final List<LatLng> list = new ArrayList<>();
        // Route points are read from ecdRuta in the order the query returns them; columns 2 and 3
        // are latitud and longitud.
        final String query = "SELECT R.__objectid, R.calle, R.latitud, R.longitud FROM ecdRuta AS R WHERE R.linea__objectid = " + lineId;
        // getWritableDatabase with a password is SQLCipher's call; the helper's database field is
        // replaced with this handle.
        busDatabaseHelper.database = busDatabaseHelper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
        final Cursor cursor = busDatabaseHelper.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Log.w("myApp", "Estamos en la ruta " + cursor.getString(1));
                // The coordinates are stored as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                list.add(new LatLng(Double.parseDouble(cursor.getString(2)), Double.parseDouble(cursor.getString(3))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Joins consecutive route points with line segments.
        for (int j = 0; j < list.size() - 1; ++j) {
            final LatLng from = list.get(j);
            LatLng to;
            if (j == list.size()) {
                to = list.get(0);
            } else {
                to = list.get(j + 1);
            }
            final PolylineOptions polylineOptions = new PolylineOptions().add(new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude));
            // Each segment is 2 wide, blue and geodesic.
            polylineOptions.width(2.0f);
            polylineOptions.color(Color.BLUE);
            polylineOptions.geodesic(true);
            googleMap.addPolyline(polylineOptions);
        }
        // Closed only after both the stop and the route reads are done.
        busDatabaseHelper.close();
    }
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.action_items, menu);
        // The chooser opens as soon as the menu is created, so the user is asked for a line when
        // the map appears.
        this.showLineChooser();
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.fragment_2, viewGroup, false);
        this.context = new ContextWrapper(this.getActivity());
        this.setHasOptionsMenu(true);
        this.getActivity().setTitle(context.getString(R.string.Map));
        // 0 means Play services are available; any other value leads to the error dialog below.
        this.playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getActivity());
        this.mapView = (MapView)view.findViewById(R.id.mapview);
        // MapView needs its onCreate forwarded before getMap is called.
        this.mapView.onCreate(savedInstanceState);
        if (this.playServicesStatus == 0) {
            this.googleMap = this.mapView.getMap();
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            this.googleMap.setBuildingsEnabled(true);
            this.googleMap.getUiSettings().setCompassEnabled(true);
            // Starts the camera at a fixed coordinate with zoom controls, buildings and compass
            // turned on.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(41.543176, 2.439534)));
        } else {
            // googleMap stays null in this case.
            final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(this.playServicesStatus, this.getActivity(), 0);
            if (dialog != null) {
                dialog.show();
            }
        }
        return view;
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView releases its resources with the fragment.
        this.mapView.onDestroy();
    }
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Forwarded so the MapView can react to low memory as well.
        this.mapView.onLowMemory();
    }
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Every menu item reopens the line chooser, and the tap is reported as handled.
        this.showLineChooser();
        return true;
    }
    @Override
    public final void onResume() {
        // The MapView resumes before the fragment's own onResume.
        this.mapView.onResume();
        super.onResume();
    }
}
