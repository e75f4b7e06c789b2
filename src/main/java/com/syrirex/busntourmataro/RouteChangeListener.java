package com.syrirex.busntourmataro;

import com.syrirex.busntourmataro.data.MisRutaItem;

/**
 * Implemented by the host activity; DestinationSelectedListener always passes true.
 */
public interface RouteChangeListener {
	void onTimeTableSelected(MisRutaItem misRutaItem, boolean b);
}
