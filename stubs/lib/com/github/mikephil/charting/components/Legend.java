// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.components;

public class Legend {

	// This app turns every legend off, so the charts here draw none.
	public void setEnabled(boolean enabled) {
	}
}
