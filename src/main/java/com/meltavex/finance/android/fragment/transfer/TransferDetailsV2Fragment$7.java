/*
 * Left-button listener of the trade-failed dialog; clicking only dismisses that dialog, and the
 * fragment passed in is not stored.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class TransferDetailsV2Fragment$7 implements View.OnClickListener {
	private RenrenConceptDialog dialog;

	TransferDetailsV2Fragment$7(TransferDetailsV2Fragment fragment, RenrenConceptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
