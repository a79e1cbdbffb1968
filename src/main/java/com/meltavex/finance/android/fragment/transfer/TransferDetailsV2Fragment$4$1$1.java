/*
 * Runs on the UI thread after a rejected transfer response and opens the trade-failed dialog for
 * the fragment reached through both enclosing handlers.
 */
package com.meltavex.finance.android.fragment.transfer;

class TransferDetailsV2Fragment$4$1$1 implements Runnable {
	private TransferDetailsV2Fragment$4$1 outer;

	TransferDetailsV2Fragment$4$1$1(TransferDetailsV2Fragment$4$1 response) {
		this.outer = response;
	}

	@Override
	public void run() {
		TransferDetailsV2Fragment.showTradeFailedDialog(this.outer.outer.fragment);
	}
}
