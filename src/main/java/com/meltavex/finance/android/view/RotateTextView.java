/*
 * Draws its text turned 45 degrees counter-clockwise about the view's center.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 对角线旋转45度文字
 */
public class RotateTextView extends TextView{

	
	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public RotateTextView(Context context) {
		super(context);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Rotating before super.onDraw turns everything TextView paints, while measuring and
		// layout still use the unrotated box.
		canvas.rotate(-45, getMeasuredWidth()/2, getMeasuredHeight()/2);
		super.onDraw(canvas);
	}
	
}
