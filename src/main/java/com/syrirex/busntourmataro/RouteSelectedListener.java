package com.syrirex.busntourmataro;

import com.syrirex.busntourmataro.data.MisRutaItem;

/**
 * Receives a chosen route; the flag requests opening it in map view.
 */
public interface RouteSelectedListener {
    void onTimeTableSelected(MisRutaItem misRutaItem, boolean openInMapView);
}
