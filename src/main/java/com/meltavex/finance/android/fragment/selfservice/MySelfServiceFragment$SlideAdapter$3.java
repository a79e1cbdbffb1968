/*
 * Buy-button handler for one row; it opens the trade screen with the row's fund code, name and
 * buyStatus, along with the fixed arguments 1 and 0.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;

class MySelfServiceFragment$SlideAdapter$3 implements View.OnClickListener {
	private MySelfServiceFragment$SlideAdapter adapter;
	private FundItem item;

	MySelfServiceFragment$SlideAdapter$3( MySelfServiceFragment$SlideAdapter adapter, FundItem item ) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		TradeFragment.launch(this.adapter.context,
				1, 0, this.item.fundCode, this.item.fundName,
				this.item.buyStatus);
	}
}
