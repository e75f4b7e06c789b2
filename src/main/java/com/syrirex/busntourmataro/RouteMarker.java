/*
 * An empty interface: it declares no methods or constants.
 */
package com.syrirex.busntourmataro;

public interface RouteMarker {
}
