/*
 * Runs on the UI thread when the list response fails the error check, and only ends the list
 * view's refresh state.
 */
package com.meltavex.finance.android.fragment.wealth;

 class DemandTreasureTradeRecordFragment$4$2 implements Runnable {
	 private DemandTreasureTradeRecordFragment$4 outer;
	 DemandTreasureTradeRecordFragment$4$2(DemandTreasureTradeRecordFragment$4 outer){
		 this.outer = outer;
	 }

	@Override
	public void run() {
		 outer.fragment.recordListView.stopRefresh();
	}
}
