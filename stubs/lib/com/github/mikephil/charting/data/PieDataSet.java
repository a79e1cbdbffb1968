// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
	public float sliceSpace;
	public float selectionShift = 12f;
	public List<Integer> colors;

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	public void q(float degrees) {
		sliceSpace = degrees;
	}

	public void r(float dp) {
		selectionShift = dp;
	}

	public void d(List<Integer> colors) {
		this.colors = colors;
	}
}
