/*
 * The record fragment keeps this listener in a field and installs it just before onViewsReady
 * replaces it with $1.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.AdapterView;

// 空实现，不处理列表项点击
 class DemandTreasureTradeRecordFragment$2 implements AdapterView.OnItemClickListener {

	DemandTreasureTradeRecordFragment$2(DemandTreasureTradeRecordFragment fragment) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
