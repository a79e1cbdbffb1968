/*
 * Posted by the $1 response callback after parsing, it calls the static updateViews so the
 * fragment's views are filled from tradeDetail on the UI thread.
 */
package com.meltavex.finance.android.fragment.wealth;

/**
 * 在UI线程刷新活期宝交易详情
 */
 class DemandTreasureTradeDetailHuoqibaoFragment$1$1 implements Runnable{
	 
	 private DemandTreasureTradeDetailHuoqibaoFragment$1 outer;
	 DemandTreasureTradeDetailHuoqibaoFragment$1$1(DemandTreasureTradeDetailHuoqibaoFragment$1 outer){
		 this.outer = outer;
	 }

	@Override
	public void run() {
		DemandTreasureTradeDetailHuoqibaoFragment.updateViews(outer.fragment);
	}
	 
 }
