/*
 * Runnable that TransferDetailsFragment$2 posts to the UI thread, so that refreshData redraws the
 * screen from the newly parsed comparisonInfo.
 */
package com.meltavex.finance.android.fragment.transfer;

class TransferDetailsFragment$2$1 implements Runnable {
    private TransferDetailsFragment$2 callback;

    TransferDetailsFragment$2$1(TransferDetailsFragment$2 transferDetailsFragment$2) {
        this.callback = transferDetailsFragment$2;
    }

    public void run() {
        this.callback.fragment.refreshData();
    }
}
