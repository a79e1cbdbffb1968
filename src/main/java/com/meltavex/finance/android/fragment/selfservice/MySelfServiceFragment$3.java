/*
 * Handles the top bar: the right button opens search, the left button switches compare mode on or
 * off, and a title tap does nothing.
 */
package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.view.TopActionBar;

class MySelfServiceFragment$3 implements TopActionBar.OnTopBarButtonClickListener {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$3( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public final void onTitleButtonClick() {

	}

	@Override
	public final void onRightButtonClick() {
		SearchFragment.startWithScreenshot(this.fragment.getActivity());
	}

	@Override
	public final void onLeftButtonClick() {
		// Toggling also clears any current selection and redraws the rows.
		this.fragment.toggleCompareMode(1);
	}
}
