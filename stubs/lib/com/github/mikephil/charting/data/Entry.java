// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

public class Entry {
	public final float val;
	public final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}
}
