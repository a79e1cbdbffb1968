/*
 * Start listener for hideAnimator: sets the owner's hideRunning flag when the hide slide begins,
 * which onScrollStateChanged checks before starting another hide; $8 clears it.
 */
package com.meltavex.finance.android.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class GoodFinancialDetailFragment$6 extends AnimatorListenerAdapter {
	private GoodFinancialDetailFragment owner;
	
	GoodFinancialDetailFragment$6(GoodFinancialDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		this.owner.hideRunning = true;
	}
}
