package com.meltavex.finance.android.fragment.selfservice;

 /**
  * Shared list rebuild after a load or a removal. It copies favoriteItems into the adapter and
  * toggles the empty header and the footer.
  */
 class MySelfServiceFragment$6 implements Runnable {
	private MySelfServiceFragment $outer;

	MySelfServiceFragment$6( MySelfServiceFragment mySelfServiceFragment ) {
		$outer = mySelfServiceFragment;
	}

	@Override
	public void run() {
		// With no favorites, show the empty header and hide the load-more footer
		if ($outer.favoriteItems.size() > 0) {
			$outer.listView.removeHeaderView($outer.headerView);
			$outer.listView.setFooterVisible(true);
		} else {
			$outer.listView.removeHeaderView($outer.headerView);
			$outer.listView.addHeaderView($outer.headerView);
			$outer.listView.setFooterVisible(false);
		}

		$outer.adapter.setItems($outer.favoriteItems);
	}
}
