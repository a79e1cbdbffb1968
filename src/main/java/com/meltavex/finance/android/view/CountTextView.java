package com.meltavex.finance.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows a number in the format of its show type, optionally counting up to it from zero.
 */
public class CountTextView extends TextView {

	private int showType;
	private ValueAnimator animator;

	public CountTextView(Context context) {
		super(context);
	}

	public CountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 3 shows four decimals (net values), 4 two decimals (rates), any other type money with
	 * grouping and two decimals.
	 */
	public final void setShowType(int showType) {
		this.showType = showType;
	}

	public final void setCountText(String text) {
		cancelAnimation();
		setText(text);
	}

	public final void setNumber(float number) {
		cancelAnimation();
		showNumber(number);
	}

	public final void showNumberWithAnimation(float number) {
		cancelAnimation();
		animator = ValueAnimator.ofFloat(0f, number);
		animator.setDuration(800);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				showNumber((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	void showNumber(float number) {
		setText(format(number));
	}

	final String format(float number) {
		String pattern = showType == 3 ? "0.0000" : showType == 4 ? "0.00" : "#,##0.00";
		return new DecimalFormat(pattern).format(number);
	}
}
