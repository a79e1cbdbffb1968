// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.renderer.DataRenderer;

public abstract class Chart extends View {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Legend legend = new Legend();
	DataRenderer renderer;
	boolean highlightEnabled = true;
	private String description = "";
	private String noDataText = "No data";
	private String noDataTextDescription;

	Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	public void r(String text) {
		noDataText = text;
	}

	public void s(String text) {
		noDataTextDescription = text;
	}

	// Whether a touch highlights a value.
	public void n(boolean enabled) {
		highlightEnabled = enabled;
	}

	// Drag friction: these charts do not drag.
	public void c(float friction) {
	}

	/**
	 * The legend returned here is never drawn in this stub, unlike the chart library, which draws
	 * an enabled legend with the chart.
	 */
	public Legend at() {
		return legend;
	}

	public DataRenderer getRenderer() {
		return renderer;
	}

	public DataRenderer ay() {
		return renderer;
	}

	float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	abstract boolean hasData();

	abstract void drawData(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(dp(12));
		paint.setColor(0xff808080);
		if (!hasData()) {
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			if (noDataTextDescription != null) {
				canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(18), paint);
			}
			return;
		}
		drawData(canvas);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(dp(9));
		paint.setColor(0xff000000);
		canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
	}
}
