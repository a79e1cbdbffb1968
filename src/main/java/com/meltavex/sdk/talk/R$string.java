/*
 * Empty string-resource class with only a public no-argument constructor.
 */
package com.meltavex.sdk.talk;

public final class R$string {
	public R$string() {
	}
}
