/*
 * Row click handler created on each getView call, capturing that row's fund item and the adapter,
 * through which it reaches the owning fragment's activity.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

import com.meltavex.finance.android.data.PortfolioDetailDataV3$FundItem;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;

class GoodFinancialDetailFragment$ItemAdapter$1 implements View.OnClickListener {
	private GoodFinancialDetailFragment$ItemAdapter adapter;
	private PortfolioDetailDataV3$FundItem item;
	
	GoodFinancialDetailFragment$ItemAdapter$1(GoodFinancialDetailFragment$ItemAdapter adapter, PortfolioDetailDataV3$FundItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		// The long id is narrowed to int; the final flag is true only when investType contains the
		// literal shown.
		FundDetailFragment.openMonetary(adapter.owner.getActivity(), (int) this.item.id,this.item.code, this.item.name, item.investType.contains("货币"));		
	}
}
