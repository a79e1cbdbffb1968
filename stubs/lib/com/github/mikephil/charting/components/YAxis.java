// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis {
	public float textSize = 10f;
	public int textColor = 0xff000000;
	public boolean enabled = true;
	public boolean drawGridLines = true;
	public boolean drawAxisLine = true;
	public boolean drawLabels = true;
	public boolean startAtZero = true;
	public int gridColor = 0xff909090;
	public int labelCount = 6;
	public float max = Float.NaN;
	public float min = Float.NaN;
	public float spaceTop = 10f;
	public float spaceBottom = 10f;
	public ValueFormatter formatter;

	/**
	 * Only LEFT exists in this stub. The library's AxisDependency also has RIGHT.
	 */
	public enum AxisDependency {
		LEFT
	}

	public void setTextSize(float dp) {
		textSize = dp;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void v(boolean draw) {
		drawGridLines = draw;
	}

	public void w(boolean draw) {
		drawAxisLine = draw;
	}

	public void y(boolean draw) {
		drawLabels = draw;
	}

	public void z(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void m(int color) {
		gridColor = color;
	}

	public void p(int count) {
		labelCount = count;
	}

	public void j(float max) {
		this.max = max;
	}

	public void i(float min) {
		this.min = min;
	}

	public void k(float percent) {
		spaceTop = percent;
	}

	public void l(float percent) {
		spaceBottom = percent;
	}

	public void a(ValueFormatter formatter) {
		this.formatter = formatter;
	}
}
