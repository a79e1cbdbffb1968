/*
 * Row-tap handler: outside compare mode it opens the fund detail screen with the row's buyStatus,
 * fundCode and fundName; in compare mode the tap is ignored, so checking funds never navigates
 * away.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;

class MySelfServiceFragment$SlideAdapter$1 implements View.OnClickListener {
	private MySelfServiceFragment$SlideAdapter adapter;
	private FundItem item;

	MySelfServiceFragment$SlideAdapter$1( MySelfServiceFragment$SlideAdapter adapter, FundItem item ) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!this.adapter.fragment.compareMode ) {
			FundDetailFragment.open(this.adapter.context, this.item.buyStatus,
					this.item.fundCode, this.item.fundName);
		}
	}
}
