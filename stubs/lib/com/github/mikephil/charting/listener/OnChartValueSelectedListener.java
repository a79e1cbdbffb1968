// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {

	void c(Highlight highlight);

	void dp();
}
