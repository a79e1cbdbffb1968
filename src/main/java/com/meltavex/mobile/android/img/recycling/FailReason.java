/*
 * Carries a failure message; toString returns it unchanged.
 */
package com.meltavex.mobile.android.img.recycling;

public class FailReason {

	private String message;

	public FailReason(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
