package com.meltavex.finance.android.fragment.selfservice;

import android.widget.Toast;

 /**
  * Posted one second after a load-more pull. It ends the footer's loading state.
  */
 class MySelfServiceFragment$7 implements Runnable {
	private MySelfServiceFragment $outer;

	MySelfServiceFragment$7( MySelfServiceFragment mySelfServiceFragment ) {
		$outer = mySelfServiceFragment;
	}

	@Override
	public void run() {
		$outer.listView.stopLoadMore();
		Toast.makeText($outer.activity, "loadMore", 0).show();
	}
}
