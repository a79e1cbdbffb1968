/*
 * Before its normal drawing, clips the canvas with an empty closed path in XOR mode and fills it
 * with color 0, which is fully transparent.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

/**
 * 镂空View
 */
public class MaskView extends View{

	public MaskView(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		Path p = new Path();
		p.close();
		canvas.clipPath(p, Region.Op.XOR);
		canvas.drawColor(0);
		super.draw(canvas);
	}
	
}
