// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.components;

/**
 * Holds every x-axis setting in a public field, starting from these defaults, for plain drawing.
 */
public class XAxis {
	public float textSize = 10f;
	public int textColor = 0xff000000;
	public int gridColor = 0xff909090;
	public boolean drawGridLines = true;
	public boolean drawAxisLine = true;
	public boolean avoidFirstLastClipping;
	public int labelsToSkip;
	public int spaceBetweenLabels = 4;

	public enum XAxisPosition {
		BOTTOM
	}

	public void setTextSize(float dp) {
		textSize = dp;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void m(int color) {
		gridColor = color;
	}

	public void v(boolean draw) {
		drawGridLines = draw;
	}

	public void w(boolean draw) {
		drawAxisLine = draw;
	}

	public void n(int characters) {
		spaceBetweenLabels = characters;
	}

	public void o(int skip) {
		labelsToSkip = skip;
	}

	public void x(boolean avoid) {
		avoidFirstLastClipping = avoid;
	}

	// BOTTOM is the only position.
	public void a(XAxisPosition position) {
	}
}
