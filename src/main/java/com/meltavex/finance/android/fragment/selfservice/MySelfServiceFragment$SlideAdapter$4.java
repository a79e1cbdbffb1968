/*
 * Toggles a row's fund in the fragment's compareItems, matching by buyStatus: a selected fund is
 * removed, and an unselected one is added unless six are already chosen, in which case a toast
 * refuses it. After any change it refreshes the compare bar and redraws the list so the check
 * images follow.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.utils.Methods;

class MySelfServiceFragment$SlideAdapter$4 implements View.OnClickListener {
	private MySelfServiceFragment$SlideAdapter adapter;
	private FundItem item;

	MySelfServiceFragment$SlideAdapter$4( MySelfServiceFragment$SlideAdapter adapter, FundItem item ) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		int foundIndex = -1;
		for (int i = 0; i < this.adapter.fragment.compareItems.size(); i++) {
			// Funds are matched by buyStatus value, so a fund counts as selected even when its
			// FundItem is a different instance from the stored one.
			if (((FundItem) this.adapter.fragment.compareItems.get(i)).buyStatus == this.item.buyStatus) {
				foundIndex = i;
				break;
			}
		}

		// At most 6 funds can be selected; a selected one can always be removed
		if (foundIndex < 0 && this.adapter.fragment.compareItems.size() >= 6) {
			Methods.showShortToast("对不起，您已选满6只基金");
		} else {

			if (foundIndex >= 0) {
				this.adapter.fragment.compareItems.remove(foundIndex);
			} else {
				this.adapter.fragment.compareItems.add(this.item);
			}

			this.adapter.fragment.updateCompareBar();
			this.adapter.fragment.adapter
					.notifyDataSetChanged();
		}
	}
}
