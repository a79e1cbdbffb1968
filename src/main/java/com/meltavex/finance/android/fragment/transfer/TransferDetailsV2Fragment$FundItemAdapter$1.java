/*
 * Row click listener attached by the fund list adapter on every bind; its onClick does nothing.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.view.View;

class TransferDetailsV2Fragment$FundItemAdapter$1 implements View.OnClickListener {
	TransferDetailsV2Fragment$FundItemAdapter$1(TransferDetailsV2Fragment$FundItemAdapter adapter) {
	}

	@Override
	public void onClick(View v) {
	}
}
