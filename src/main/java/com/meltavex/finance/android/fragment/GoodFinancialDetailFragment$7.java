/*
 * Update listener for showAnimator: sets the action button's translationY to the animated value,
 * running from its height back to 0, its laid-out position.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class GoodFinancialDetailFragment$7 implements ValueAnimator.AnimatorUpdateListener {
	private View view;
	
	GoodFinancialDetailFragment$7(GoodFinancialDetailFragment owner, View view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.setTranslationY((Float)valueAnimator.getAnimatedValue());
	}
}
