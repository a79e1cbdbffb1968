/*
 * Runnable that empties the comment adapter, hides the header comment entry and resets the footer.
 */
package com.meltavex.finance.android.fragment.counsel;

class FundDetailFragmentV2$17 implements Runnable {
    private FundDetailFragmentV2 fragment;

    @Override
    public void run() {
    	this.fragment.commentAdapter.clear();
    	this.fragment.hideCommentFooter();
    	this.fragment.updateCommentFooter(null, false);
    }
}
