/*
 * Runs on the UI thread after an accepted allFunction reply: pushes the newly parsed detailData
 * into the header and fund list, then broadcasts a "quora_finish" intent carrying the risk score
 * and portfolio id.
 */
package com.meltavex.finance.android.fragment;

import android.content.Intent;

class GoodFinancialDetailFragment$3$1 implements Runnable {
	private GoodFinancialDetailFragment$3 callback;
	
	GoodFinancialDetailFragment$3$1(GoodFinancialDetailFragment$3 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.headerView.bindData(callback.owner.detailData);
		callback.owner.adapter.setItems(callback.owner.detailData.funds);
		Intent intent = new Intent("quora_finish");
		intent.putExtra("quora_score", callback.owner.detailData.riskScore);
		intent.putExtra("quora_finish", callback.owner.detailData.portfolioId);
		callback.owner.activity.sendBroadcast(intent);
	}
}
