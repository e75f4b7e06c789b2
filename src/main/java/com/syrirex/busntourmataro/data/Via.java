/*
 * Holds one via row: its id, its order as text, and optionally its stop's id and name.
 */
package com.syrirex.busntourmataro.data;

public final class Via {
	public int id;
	public String order;
	public String stopName;
	public int stopId;
}
