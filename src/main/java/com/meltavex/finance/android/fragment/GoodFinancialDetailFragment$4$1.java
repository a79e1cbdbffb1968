/*
 * UI-thread task that shows the getPortfolio result: binds detailData to the header and replaces
 * the adapter's fund list, without the broadcast $3$1 sends.
 */
package com.meltavex.finance.android.fragment;

class GoodFinancialDetailFragment$4$1 implements Runnable {
	private GoodFinancialDetailFragment$4 callback;
	
	GoodFinancialDetailFragment$4$1(GoodFinancialDetailFragment$4 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.headerView.bindData(callback.owner.detailData);
		callback.owner.adapter.setItems(callback.owner.detailData.funds);
	}
}
