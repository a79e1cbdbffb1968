/*
 * Ties the alpha of a bound header and its hint to the vertical scroll offset, scaled by the
 * header's height.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Fades the bound header and its hint out as the content scrolls up over the header's height.
 */
public class HeadScrollView extends ScrollView {

	private LinearLayout header;
	private TextView hint;

	public HeadScrollView(Context context) {
		super(context);
	}

	public HeadScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void bindHeader(LinearLayout header, TextView hint) {
		this.header = header;
		this.hint = hint;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Skipped until bindHeader is called and the header is laid out, which also avoids a
		// division by zero; hint must then be non-null. With a 200 px header, t = 50 gives alpha
		// 0.75, and any t of 200 or more gives 0.
		if (header != null && header.getHeight() > 0) {
			float alpha = 1f - Math.min(1f, (float) t / header.getHeight());
			header.setAlpha(alpha);
			hint.setAlpha(alpha);
		}
	}
}
