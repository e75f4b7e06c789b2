/*
 * Holds a stop's id and name. Equality and hash use only the id, so list contains() treats stops
 * with the same id as one.
 */
package com.syrirex.busntourmataro.data;

public final class Stop {
	public int id;
	public String name;

	@Override
	public final boolean equals(Object o) {
		return o instanceof Stop && ((Stop) o).id == id;
	}

	@Override
	public final int hashCode() {
		return id;
	}
}
