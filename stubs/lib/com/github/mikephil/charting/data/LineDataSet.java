// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet extends DataSet {
	public int color = 0xff8ceaff;
	public float lineWidth = 1f;
	public boolean drawCircles = true;
	public float circleSize = 3f;
	public int circleColor = 0xff8ceaff;
	public boolean drawCircleHole;
	public int circleHoleColor = 0xffffffff;
	public boolean drawFilled;
	public int fillColor = 0xff8ceaff;
	public int highlightColor = 0xffbbbbbb;

	public LineDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	// Every set is drawn against the left axis, the only one drawn here.
	public void f(YAxis.AxisDependency dependency) {
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void p(float dp) {
		lineWidth = dp;
	}

	public void B(boolean draw) {
		drawCircles = draw;
	}

	public void o(float dp) {
		circleSize = dp;
	}

	public void y(int color) {
		circleColor = color;
	}

	public void D(boolean draw) {
		drawCircleHole = draw;
	}

	public void z(int color) {
		circleHoleColor = color;
	}

	public void C(boolean filled) {
		drawFilled = filled;
	}

	public void A(int color) {
		fillColor = color;
	}

	public void s(int color) {
		highlightColor = color;
	}
}
