/*
 * UI-thread task that ends the list's pull-to-refresh state once a non-null allFunction reply has
 * been handled, whether or not it parsed.
 */
package com.meltavex.finance.android.fragment;

class GoodFinancialDetailFragment$3$2 implements Runnable {
	private GoodFinancialDetailFragment$3 callback;
	
	GoodFinancialDetailFragment$3$2(GoodFinancialDetailFragment$3 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.listView.stopRefresh();
	}
}
