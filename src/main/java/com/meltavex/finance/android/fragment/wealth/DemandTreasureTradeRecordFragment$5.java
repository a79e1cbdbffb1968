/*
 * onRetryClick posts this right after sending the list request, so the list view leaves its
 * refresh state without waiting for the response.
 */
package com.meltavex.finance.android.fragment.wealth;

class DemandTreasureTradeRecordFragment$5 implements Runnable {
    private DemandTreasureTradeRecordFragment fragment;

    DemandTreasureTradeRecordFragment$5(DemandTreasureTradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recordListView.stopRefresh();
    }
}
