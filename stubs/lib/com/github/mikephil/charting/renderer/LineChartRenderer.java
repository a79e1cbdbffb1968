// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.renderer;

public class LineChartRenderer extends DataRenderer {

	// The chart draws straight onto its canvas and keeps no buffer, so there is nothing to free.
	public void recycle() {
	}
}
