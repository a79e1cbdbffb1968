package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that lays out all its rows so it can sit inside a scrolling parent.
 */
public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// Measure with the largest AT_MOST height so every row is laid out inside a scrolling parent
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted by 2 because a MeasureSpec keeps its mode in the top two bits, so the size must
		// fit in 30 bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
