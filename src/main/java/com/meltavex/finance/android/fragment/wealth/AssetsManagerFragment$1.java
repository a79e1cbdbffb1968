/*
 * Listener for the action bar's right button. It opens the order screen through
 * MyOrderFragment.start, passing a fromType of 1 in the arguments.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.os.Bundle;

import com.meltavex.finance.android.view.TopActionBar;

class AssetsManagerFragment$1 implements TopActionBar.OnRightButtonClickListener {
	private AssetsManagerFragment fragment;
    AssetsManagerFragment$1(AssetsManagerFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onRightButtonClick() {
		final Bundle bundle = new Bundle();
		bundle.putInt("fromType", 1);
		MyOrderFragment.start(fragment.activity, bundle);
	}
}
