/*
 * End listener for showAnimator: clears hideRunning once the button has slid back, so the next
 * scroll can start hideAnimator again; only $6 sets the flag.
 */
package com.meltavex.finance.android.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class GoodFinancialDetailFragment$8 extends AnimatorListenerAdapter {
	private GoodFinancialDetailFragment owner;
	
	GoodFinancialDetailFragment$8(GoodFinancialDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.hideRunning = false;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}
}
