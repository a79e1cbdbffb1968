/*
 * Posted to the UI thread by the comparison response handler; running it just calls the fragment's
 * static onDataLoaded.
 */
package com.meltavex.finance.android.fragment.transfer;

class TransferDetailsV2Fragment$1$1 implements Runnable {
	private TransferDetailsV2Fragment$1 outer;

	TransferDetailsV2Fragment$1$1(TransferDetailsV2Fragment$1 response) {
		this.outer = response;
	}

	@Override
	public void run() {
		TransferDetailsV2Fragment.onDataLoaded();
	}
}
