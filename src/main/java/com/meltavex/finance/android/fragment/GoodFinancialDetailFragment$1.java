/*
 * Routes the detail screen's top-bar buttons back into the owning fragment: the left button closes
 * it, the title button shares, and the right button's action depends on the fragment's jumpType.
 */
package com.meltavex.finance.android.fragment;

import com.meltavex.finance.android.view.TopActionBar;

class GoodFinancialDetailFragment$1 implements TopActionBar.OnTopBarButtonClickListener {
	private GoodFinancialDetailFragment owner;
	
	GoodFinancialDetailFragment$1(GoodFinancialDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onLeftButtonClick() {
		owner.finish();
	}


	@Override
	public final void onTitleButtonClick() {
		owner.shareDetail();
	}

	@Override
	public final void onRightButtonClick() {
		// jumpType 1 labels this button as share in initViews, so it shares; type 2 opens
		// InvestigateFragment with request code 1000, and any other type also closes this screen
		// first.
		if (owner.jumpType == 1) {
			owner.shareDetail();
		} else if (owner.jumpType == 2) {
			InvestigateFragment.start(owner.activity, 0, 1000);
		} else {
			owner.finish();
			InvestigateFragment.start(owner.activity, 0, 1000);
		}
		
	}
}
