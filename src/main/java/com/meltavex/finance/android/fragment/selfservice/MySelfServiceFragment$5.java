/*
 * Runs on the UI thread after a favorites load: it redraws the list through
 * MySelfServiceFragment$6, then ends the list's pull-refresh state.
 */
package com.meltavex.finance.android.fragment.selfservice;

 class MySelfServiceFragment$5 implements Runnable {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$5( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public void run() {
		fragment.activity.runOnUiThread(new MySelfServiceFragment$6(fragment));

		fragment.listView.stopRefresh();
	}
}
