/*
 * Feeds XListView's refresh and load-more gestures back into the record fragment: both reload the
 * whole trade list through onRetryClick, and scroll-state changes are ignored.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.view.XListView;

class DemandTreasureTradeRecordFragment$3 implements XListView.IXListViewListener {
	private DemandTreasureTradeRecordFragment fragment;
	DemandTreasureTradeRecordFragment$3(DemandTreasureTradeRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onRefresh() {
		fragment.onRetryClick();
	}

	@Override
	public final void onLoadMore() {
		fragment.onRetryClick();
	}

	public final void onScrollStateChanged(int state) {
	}

}
