/*
 * Sets up one-line marquee scrolling in each constructor and reports focus so the scrolling keeps
 * running.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls when it is too long, without needing focus.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * TextView runs the marquee only while the view reports focus, so returning true lets it
	 * scroll without holding real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
