package com.syrirex.busntourmataro;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

final class MapReadyCallback
    implements GoogleMap.OnMapLoadedCallback
{

    final ResultadoPagerActivity activity;

    MapReadyCallback(ResultadoPagerActivity resultadopagerActivity)
    {
        super();
        activity = resultadopagerActivity;
    }

    @Override
    public final void onMapLoaded()
    {
        GoogleMap c1 = activity.googleMap;
        CameraUpdate b1 = CameraUpdateFactory.newLatLngBounds(activity.routeBounds, 0);
        c1.moveCamera(b1);
        activity.googleMap.setOnMapLoadedCallback((GoogleMap.OnMapLoadedCallback) null);
    }
}
