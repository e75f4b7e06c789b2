package com.syrirex.busntourmataro.data;

import java.io.Serializable;

/**
 * One saved route, one field per ZRUTA column in the table's order.
 */
public final class MisRutaItem implements Serializable {
	public int id;
	public int travelType;
	public boolean pdi;
	public boolean obsolete;
	public int stopId;
	public int dayId;
	public String direction;
	public String arrivalTime;
	public String departureTime;
	public int lineId;
	public int originId;
	public int pdiId;
	public String lineName;
	public String description;
	public String originName;
	public String stopName;
	public String dayName;
}
