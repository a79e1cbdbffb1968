/*
 * Update listener for hideAnimator: sets the action button's translationY to the animated value,
 * running from 0 to the button's height, so it slides down by its own height.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class GoodFinancialDetailFragment$5 implements ValueAnimator.AnimatorUpdateListener {
	private View view;
	
	GoodFinancialDetailFragment$5(GoodFinancialDetailFragment owner, View view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.setTranslationY((Float)valueAnimator.getAnimatedValue());
	}
}
