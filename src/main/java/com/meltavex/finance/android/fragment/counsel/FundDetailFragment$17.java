/*
 * Runnable that marks refreshLayout's refresh as complete when run.
 */
package com.meltavex.finance.android.fragment.counsel;

class FundDetailFragment$17 implements Runnable {
    private FundDetailFragment fragment;

    FundDetailFragment$17(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.refreshComplete();
    }
}
