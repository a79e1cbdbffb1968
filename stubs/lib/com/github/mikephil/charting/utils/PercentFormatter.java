// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {
	private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

	@Override
	public String getFormattedValue(float value) {
		return format.format(value) + " %";
	}
}
