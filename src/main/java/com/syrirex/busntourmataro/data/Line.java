/*
 * Holds a line's id and name, as listed by getLines.
 */
package com.syrirex.busntourmataro.data;

public final class Line {
	public int id;
	public String name;
}
