/*
 * Opens the detail screen for a tapped record row, starting the detail fragment with the item's
 * createTime as its "orderId" argument.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.DemandTreasureData$DemandTreasureItem;

class DemandTreasureTradeRecordFragment$1 implements AdapterView.OnItemClickListener {

	private DemandTreasureTradeRecordFragment fragment;
	DemandTreasureTradeRecordFragment$1(DemandTreasureTradeRecordFragment fragment) {
		this.fragment = fragment;
	}	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List row n maps to adapter item n - 1, so row 1 opens item 0; month header items also
		// pass the instanceof check.
		if (fragment.adapter.getItem(position - 1) != null && 
	            (fragment.adapter.getItem(position -1) instanceof DemandTreasureData$DemandTreasureItem)) {
	        DemandTreasureData$DemandTreasureItem item = (DemandTreasureData$DemandTreasureItem) fragment.adapter
	                .getItem(position - 1);
	        Bundle bundle = new Bundle();
	        // createTime holds the record's numeric "orderId" value, stored there by
	        // parseTradeRecords.
	        bundle.putLong("orderId", item.createTime);
	        TerminalActivity.startFragment(fragment.getActivity(),DemandTreasureTradeDetailHuoqibaoFragment.class, bundle);
	    }
		
	}

}
