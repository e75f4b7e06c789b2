/*
 * Holds one trip from the connection searches: its times, via statuses, travel minutes and, for
 * all-line searches, its line.
 */
package com.syrirex.busntourmataro.data;

public final class Connection {
	public String departureTime;
	public String arrivalTime;
	public String travelMinutes;

	public int departureStatus;
	int arrivalStatus;
	public int lineId;
	public String lineName;

}
