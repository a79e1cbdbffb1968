package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.FundItem;

/**
 * Row delete button: asks for confirmation before cancelling the favorite, keyed by the item's
 * productId text.
 */
class MySelfServiceFragment$SlideAdapter$2 implements View.OnClickListener {
	private MySelfServiceFragment$SlideAdapter $outer;
	private FundItem item;
	private int index;

	MySelfServiceFragment$SlideAdapter$2( MySelfServiceFragment$SlideAdapter $outer2, int index2, FundItem item2 ) {
		this.$outer = $outer2;
		this.index = index2;
		this.item = item2;
	}

	@Override
	public void onClick(View v) {
		this.$outer.fragment.showCancelConfirm(this.item.redeemStatus);
	}
}
