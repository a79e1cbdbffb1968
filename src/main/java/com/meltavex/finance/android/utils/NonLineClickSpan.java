/*
 * Clickable span drawn with colour 0, which is fully transparent in ARGB, and no underline; its
 * click handler does nothing.
 */
package com.meltavex.finance.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NonLineClickSpan extends ClickableSpan {
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(0);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
	}

}
