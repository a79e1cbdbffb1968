/*
 * Click handler for the header's return-count view; opens the income history screen for the
 * portfolio in the owner's detailData, so it expects a completed load to have set that field.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.HistoryIncomeDetailsFragment;

class GoodFinancialDetailFragment$2 implements View.OnClickListener {
	private GoodFinancialDetailFragment owner;
	
	GoodFinancialDetailFragment$2(GoodFinancialDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		HistoryIncomeDetailsFragment.launch(owner.getActivity(),owner.detailData.portfolioId);
	}
}
