/*
 * Draws a circle in the colour given to setColor, centred in the view, with a radius of half the
 * shorter side.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle of one colour, as large as the view's shorter side.
 */
public class CircleView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the circle is drawn. A 100 by 60 view gets a circle of radius 30 centred at (50,
		// 30); setColor invalidates so the new colour shows.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
	}
}
