/*
 * Row click handler created in each getView call. It keeps the item the row shows and opens the
 * fund detail screen with that item's product id, fund type and fund name, using the activity of
 * the adapter's fragment.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.wealth.model.AssetsManagerData;

class AssetsManagerFragment$AssetsAdapter$1 implements View.OnClickListener {
	private AssetsManagerFragment$AssetsAdapter adapter;
	private AssetsManagerData.CombinedItemData item;
	AssetsManagerFragment$AssetsAdapter$1(AssetsManagerFragment$AssetsAdapter adapter, 
			AssetsManagerData.CombinedItemData item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// productId is narrowed to int before it is passed on.
		FundDetailFragment.open(adapter.fragment.getActivity(), (int) item.productId, item.fundType, item.fundName);
	}
}
