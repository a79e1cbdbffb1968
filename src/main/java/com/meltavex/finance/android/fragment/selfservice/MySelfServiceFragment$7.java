/*
 * Runs one second after a load-more pull, ending the list's load-more state and showing a short
 * toast; no further items are fetched.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.widget.Toast;

 class MySelfServiceFragment$7 implements Runnable {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$7( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public void run() {
		fragment.listView.stopLoadMore();
		Toast.makeText(fragment.activity, "loadMore", Toast.LENGTH_SHORT).show();
	}
}
