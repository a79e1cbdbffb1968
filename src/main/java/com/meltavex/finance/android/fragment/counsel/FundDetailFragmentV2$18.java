/*
 * Runnable that ends the pull-to-refresh animation on the fragment's refresh layout.
 */
package com.meltavex.finance.android.fragment.counsel;

class FundDetailFragmentV2$18 implements Runnable {
    private FundDetailFragmentV2 fragment;

    @Override
    public void run() {
    	this.fragment.refreshLayout.refreshComplete();
    }
}
