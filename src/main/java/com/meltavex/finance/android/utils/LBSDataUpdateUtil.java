/*
 * Declares an empty utility class with no fields or methods.
 */
package com.meltavex.finance.android.utils;

public class LBSDataUpdateUtil {
}
