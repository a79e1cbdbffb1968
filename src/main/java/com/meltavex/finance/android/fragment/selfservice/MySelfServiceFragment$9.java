package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

/**
 * Left dialog button: closes the dialog without cancelling anything.
 */
class MySelfServiceFragment$9 implements View.OnClickListener {
	private MySelfServiceFragment $outer;

	MySelfServiceFragment$9( MySelfServiceFragment mySelfServiceFragment ) {
		$outer = mySelfServiceFragment;
	}

	@Override
	public void onClick(View v) {
		$outer.confirmDialog.dismiss();
	}
}
