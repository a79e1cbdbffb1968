// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
