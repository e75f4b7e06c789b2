package com.syrirex.busntourmataro.data;

/**
 * One ecdParada row. Only the id and the name are filled.
 */
public final class Stop {
	public int id;
	public String name;
}
