/*
 * Has no fields or behaviour; only a public empty constructor.
 */
package com.syrirex.busntourmataro;

public final class NoOpHolder {
	public NoOpHolder() {
    }
}
