/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.meltavex.android.lib.ext.apkextra.base;

public class FormatErrorException extends RuntimeException {

	public FormatErrorException(String message) {
		super(message);
	}
}
