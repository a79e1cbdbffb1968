/*
 * Re-input button listener of the trade-failed dialog; it opens a fresh password dialog through
 * showPasswordDialog, which also resets the stored password.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.view.View;

class TransferDetailsV2Fragment$6 implements View.OnClickListener {
	private TransferDetailsV2Fragment fragment;

	TransferDetailsV2Fragment$6(TransferDetailsV2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showPasswordDialog();
	}
}
