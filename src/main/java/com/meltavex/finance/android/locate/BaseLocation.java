/*
 * Declares an empty interface that BaseLocationImpl implements.
 */
package com.meltavex.finance.android.locate;

public interface BaseLocation {
}
