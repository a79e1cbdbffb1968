package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text on a circle: the background colour fills a circle behind the text instead of the whole
 * view.
 */
public class CircleTextView extends TextView {

	final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleTextView(Context context) {
		super(context);
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = circlePaint.getStrokeWidth() / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - inset, circlePaint);
		super.onDraw(canvas);
	}
}
