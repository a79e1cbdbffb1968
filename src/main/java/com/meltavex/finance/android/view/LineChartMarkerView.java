package com.meltavex.finance.android.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker a line chart shows at a selected value, from the given layout.
 */
public class LineChartMarkerView extends MarkerView {

	public LineChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
	}
}
