package com.meltavex.finance.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over a target group. It is added to the target as its last child and is
 * hidden until show() is called. The position is applied as a gravity, which takes effect where
 * the target is a FrameLayout.
 */
public class BadgeView extends TextView {

	/**
	 * Positions 1 to 6: top left, top right, bottom left, bottom right, centre, right centre.
	 */
	private static final int[] GRAVITIES = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER,
			Gravity.CENTER_VERTICAL | Gravity.RIGHT };

	public BadgeView(Context context, ViewGroup target) {
		super(context);
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
		target.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITIES[1]));
	}

	public final void setBadgePosition(int position) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams && position >= 1 && position <= GRAVITIES.length) {
			((FrameLayout.LayoutParams) params).gravity = GRAVITIES[position - 1];
			setLayoutParams(params);
		}
	}

	public final void show() {
		setVisibility(VISIBLE);
	}

	public final void hide() {
		setVisibility(GONE);
	}
}
