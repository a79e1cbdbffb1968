/*
 * Re-renders the favorites list on the UI thread. It shows the empty-state header and hides the
 * load-more footer when there are no favorites, then copies favoriteItems into the adapter.
 */
package com.meltavex.finance.android.fragment.selfservice;

 class MySelfServiceFragment$6 implements Runnable {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$6( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public void run() {
		// With no favorites, show the empty header and hide the load-more footer
		if (fragment.favoriteItems.size() > 0) {
			fragment.listView.removeHeaderView(fragment.headerView);
			fragment.listView.setFooterVisible(true);
		} else {
			// Removing the header before adding it keeps it from being attached twice when this
			// runs more than once.
			fragment.listView.removeHeaderView(fragment.headerView);
			fragment.listView.addHeaderView(fragment.headerView);
			fragment.listView.setFooterVisible(false);
		}

		fragment.adapter.setItems(fragment.favoriteItems);
	}
}
