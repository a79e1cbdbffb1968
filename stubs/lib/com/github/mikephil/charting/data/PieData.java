// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

/**
 * Holds the pie's labels, its one data set and value text settings.
 */
public class PieData {
	public final List<String> xVals;
	public final PieDataSet dataSet;
	public ValueFormatter formatter;
	public float valueTextSize = 13f;
	public int valueTextColor = 0xff000000;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public void a(ValueFormatter formatter) {
		this.formatter = formatter;
	}

	public void n(float size) {
		valueTextSize = size;
	}

	public void u(int color) {
		valueTextColor = color;
	}
}
