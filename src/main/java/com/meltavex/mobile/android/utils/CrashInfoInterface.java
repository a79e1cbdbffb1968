/*
 * Supplies the crash handler with a summary, used as the crash file's name and first line, and a
 * detail text written after it.
 */
package com.meltavex.mobile.android.utils;

public interface CrashInfoInterface {

	String getCrashSummary();

	String getCrashDetail();
}
