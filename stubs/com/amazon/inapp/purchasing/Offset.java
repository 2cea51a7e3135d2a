/*
 * Stand-in for Amazon's in-app purchasing SDK: a position in the store's list of purchase updates.
 */
package com.amazon.inapp.purchasing;

public class Offset {
	public static final Offset BEGINNING = new Offset(0);

	final int position;

	Offset(int position) {
		this.position = position;
	}

	public static Offset fromString(String offset) {
		// Throws on a non-numeric string, while the SDK treats offsets as opaque strings.
		return new Offset(Integer.parseInt(offset));
	}

	@Override
	public String toString() {
		return String.valueOf(position);
	}
}
