/*
 * Positive-button handler of the transfer dialog. It opens the trade screen with the same
 * arguments the buy button uses when it skips the dialog.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

class AssetsManagerFragment$4 implements View.OnClickListener {
	private AssetsManagerFragment fragment;
	AssetsManagerFragment$4(AssetsManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TradeFragment.launch(fragment.getActivity(), 1, 1,
				"", "", fragment.portfolioId);
	}
}
