/*
 * Delete-button handler for one row; it asks the fragment to confirm cancelling the favorite
 * identified by the item's redeemStatus, which holds the product id as text.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.FundItem;

class MySelfServiceFragment$SlideAdapter$2 implements View.OnClickListener {
	private MySelfServiceFragment$SlideAdapter adapter;
	private FundItem item;
	private int index;

	MySelfServiceFragment$SlideAdapter$2( MySelfServiceFragment$SlideAdapter adapter, int index, FundItem item ) {
		this.adapter = adapter;
		this.index = index;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.adapter.fragment.showCancelConfirm(this.item.redeemStatus);
	}
}
