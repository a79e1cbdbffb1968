/*
 * Click handler for the empty-list header's button; it opens the search screen from the fragment's
 * host activity.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.SearchFragment;

class MySelfServiceFragment$2 implements View.OnClickListener {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$2( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public void onClick(View v) {
		SearchFragment.startWithScreenshot(this.fragment.getActivity());
	}
}
