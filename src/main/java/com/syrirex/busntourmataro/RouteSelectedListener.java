package com.syrirex.busntourmataro;

import com.syrirex.busntourmataro.data.MisRutaItem;

/**
 * Implemented by the host activity. Receives a chosen route; the flag asks for it to be saved
 * first, as the assisted route picker does.
 */
public interface RouteSelectedListener {
    void onTimeTableSelected(MisRutaItem misRutaItem, boolean save);
}
