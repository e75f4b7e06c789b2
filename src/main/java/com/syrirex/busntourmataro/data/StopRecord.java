package com.syrirex.busntourmataro.data;

/**
 * One point of interest: its id and description, and the id and name of its stop.
 */
public final class StopRecord {

	public int id;
	public int stopId;
	public String stopName;
	public String description;

}
