/*
 * Click handler for the button on the empty view. It calls MainTabHostActivity.start with 0 and
 * null, using the activity of the fragment behind the response.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

import com.meltavex.finance.android.fragment.home.MainTabHostActivity;

class AssetsManagerFragment$2$2$1 implements View.OnClickListener {
	private AssetsManagerFragment$2$2 parent;
	AssetsManagerFragment$2$2$1(AssetsManagerFragment$2$2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		MainTabHostActivity.start(parent.response.fragment.activity, 0, null);
	}
	
}
