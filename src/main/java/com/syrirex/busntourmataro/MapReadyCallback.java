/*
 * Once the map finishes loading, fits the camera to the activity's routeBounds and then
 * unregisters itself, so later loads leave the camera where it is.
 */
package com.syrirex.busntourmataro;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

final class MapReadyCallback
    implements GoogleMap.OnMapLoadedCallback
{

    final ResultadoPagerActivity activity;

    MapReadyCallback(ResultadoPagerActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded()
    {
        // Padding 0 fits the bounds to the map edges. A bounds-based move needs the map laid out,
        // hence waiting for the load event.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(activity.routeBounds, 0));
        activity.googleMap.setOnMapLoadedCallback(null);
    }
}
