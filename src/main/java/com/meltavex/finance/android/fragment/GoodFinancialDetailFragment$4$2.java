/*
 * UI-thread task that stops the list's pull-to-refresh indicator after a non-null getPortfolio
 * reply has been handled.
 */
package com.meltavex.finance.android.fragment;

class GoodFinancialDetailFragment$4$2 implements Runnable {
	private GoodFinancialDetailFragment$4 callback;
	
	GoodFinancialDetailFragment$4$2(GoodFinancialDetailFragment$4 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.listView.stopRefresh();
	}
}
