/*
 * Posted with a 250 ms delay by showPasswordDialog; when it runs, it performs a click on the
 * password grid, triggering that view's own click handling.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.view.GridPasswordView;

class TransferDetailsV2Fragment$5 implements Runnable {
	private GridPasswordView passwordEditText;

	TransferDetailsV2Fragment$5(TransferDetailsV2Fragment fragment, GridPasswordView passwordEditText) {
		this.passwordEditText = passwordEditText;
	}

	@Override
	public void run() {
		this.passwordEditText.performClick();
	}
}
