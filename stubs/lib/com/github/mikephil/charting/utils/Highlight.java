// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.utils;

public class Highlight {
	private final int xIndex;

	public Highlight(int xIndex) {
		this.xIndex = xIndex;
	}

	public int cT() {
		return xIndex;
	}
}
