/*
 * Holds one row of the day table: its id and display name.
 */
package com.syrirex.busntourmataro.data;

public final class Day {
	public int id;
	public String name;

}
