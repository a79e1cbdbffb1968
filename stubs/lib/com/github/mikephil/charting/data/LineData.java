// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
	public final List<String> xVals;
	public final List<LineDataSet> dataSets;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public void A(boolean drawValues) {
		for (LineDataSet set : dataSets) {
			set.A(drawValues);
		}
	}
}
