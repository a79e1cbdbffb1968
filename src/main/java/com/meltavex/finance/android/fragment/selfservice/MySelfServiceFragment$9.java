/*
 * Handler for the removal dialog's cancel button; it only dismisses the dialog and leaves
 * favorites unchanged.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

class MySelfServiceFragment$9 implements View.OnClickListener {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$9( MySelfServiceFragment mySelfServiceFragment ) {
		fragment = mySelfServiceFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}
}
