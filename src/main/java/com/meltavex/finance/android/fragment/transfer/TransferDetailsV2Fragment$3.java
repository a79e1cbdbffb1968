/*
 * Cancel-button listener for the password dialog; dismissing the dialog is its whole effect, and
 * the fragment argument is not kept.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.Dialog;
import android.view.View;

class TransferDetailsV2Fragment$3 implements View.OnClickListener {
	private Dialog dialog;

	TransferDetailsV2Fragment$3(TransferDetailsV2Fragment fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
