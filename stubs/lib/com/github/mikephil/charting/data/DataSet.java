// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet {
	public final List<Entry> entries;
	public final String label;
	public boolean drawValues = true;

	DataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public void A(boolean drawValues) {
		this.drawValues = drawValues;
	}
}
