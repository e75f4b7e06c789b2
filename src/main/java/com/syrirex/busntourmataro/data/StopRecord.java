package com.syrirex.busntourmataro.data;

/**
 * Plain mutable holder: public id, number, label and description.
 */
public final class StopRecord {

	public int id;
	public int number;
	public String label;
	public String description;

}
