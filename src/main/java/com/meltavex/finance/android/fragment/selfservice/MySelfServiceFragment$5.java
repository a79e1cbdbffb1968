package com.meltavex.finance.android.fragment.selfservice;

 /**
  * Runs on the UI thread after a load: it rebuilds the list and ends the refresh indicator.
  */
 class MySelfServiceFragment$5 implements Runnable {
	private MySelfServiceFragment $outer;

	MySelfServiceFragment$5( MySelfServiceFragment mySelfServiceFragment ) {
		$outer = mySelfServiceFragment;
	}

	@Override
	public void run() {
		// Already on the UI thread, so this runs the rebuild at once, before stopRefresh.
		$outer.activity.runOnUiThread(new MySelfServiceFragment$6($outer));

		$outer.listView.stopRefresh();
	}
}
