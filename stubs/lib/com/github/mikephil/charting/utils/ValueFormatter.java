// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

	String getFormattedValue(float value);
}
