/*
 * Clips the inherited image drawing to a rounded rectangle whose corner radius is half the shorter
 * side, so a square view draws a circle. The path is rebuilt from the current size on every draw
 * and reused between draws.
 */
package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角的AutoAttachRecyclingImageView, 圆角半径为短边的一半: 方形时为圆形
 */
public class RoundedImageView extends AutoAttachRecyclingImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Saving before the clip and restoring after the super call keeps the clip from reaching
		// anything drawn on this canvas afterwards.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
