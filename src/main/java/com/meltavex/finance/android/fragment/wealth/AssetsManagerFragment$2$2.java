/*
 * Puts the screen into the no-investment state on the UI thread. It sets the non-invested title,
 * hides the order button and the bottom container, and shows an empty view whose button leads to
 * the main screen.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

class AssetsManagerFragment$2$2 implements Runnable {
	final AssetsManagerFragment$2 response;
	AssetsManagerFragment$2$2(AssetsManagerFragment$2 response) {
		this.response = response;
	}

	@Override
	public void run() {
		response.fragment.setTitle(response.fragment.getString(2131100270));
		response.fragment.actionBar.setRightButtonVisible(false);
		response.fragment.contentContainer.setVisibility(View.GONE);
		response.fragment.listView.showEmptyView(2130837727, "主人，您还没有投资任何组合\n快去看看我们为您定制的专属组合吧~");
		response.fragment.listView.setEmptyButton("去看看", response.fragment.activity.getResources().getColor(2131230775),
				2130837617, new AssetsManagerFragment$2$2$1(this));
		// Removing the header hides the totals and chart that an earlier invested response added.
		response.fragment.listView.removeHeaderView(response.fragment.mHeaderView);
	}
}
