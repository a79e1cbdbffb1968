/*
 * Extends the chart in two ways: it records, for each entry of eL, the midpoint of its span along
 * a running total, and it draws an extra stroked circle after the chart.
 */
package com.meltavex.finance.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.PieChart;

public class PieChartWithCircle extends PieChart{

	protected PieChartWithCircle() {
		super(null);
	}

	private float[] sliceCenters;
	
	@Override
	protected final void F(){
		super.F();
		if (eL != null){
			// Each center is the running sum of the earlier spans plus half of its own; for eL of
			// 90, 90 and 180 this gives 45, 135 and 270.
			sliceCenters = new float[eL.length];
			float angle = 0;
			for (int i = 0; i < eL.length; i ++){
				sliceCenters[i] = angle + eL[i] / 2.0f;
				angle += eL[i];
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setStrokeWidth(5);
		PointF centercircle = ar();
		// The circle is centered on ar(), with radius aK() scaled by (eQ - 10) percent, and drawn
		// as a 5-pixel stroke.
		canvas.drawCircle(centercircle.x, centercircle.y, aK() * (eQ - 10) / 100f, mPaint);
	}
	
	
}
