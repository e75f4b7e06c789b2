/*
 * Holds one route point with its stop, coordinates, via status and next-bus text, as filled in by
 * getRouteStops.
 */
package com.syrirex.busntourmataro.data;

public final class RouteStop {
	public int id;
	public Double longitude;
	public Double latitude;
	public int order;
	public int lineId;
	public int stopId;
	public String stopName;
	public int streetId;
	int status;
	public String nextBusText;

	public final void setLongitude(double longitude) {
		this.longitude = longitude;

	}

}
