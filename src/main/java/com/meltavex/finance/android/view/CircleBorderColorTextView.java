/*
 * Switches the inherited circle paint to a stroke one density unit wide, so setBackgroundColor
 * colours only a ring; the parent's onDraw takes half that width off the radius to keep the ring
 * inside the view.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Like CircleTextView, but the background colour only draws the circle's outline.
 */
public class CircleBorderColorTextView extends CircleTextView {

	public CircleBorderColorTextView(Context context) {
		super(context);
		init();
	}

	public CircleBorderColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}
}
