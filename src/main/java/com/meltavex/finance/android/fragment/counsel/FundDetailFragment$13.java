/*
 * Runnable posted after a comment is sent. It hides the comment layout, if visible, on the UI
 * thread.
 */
package com.meltavex.finance.android.fragment.counsel;

class FundDetailFragment$13 implements Runnable {
    private FundDetailFragment fragment;

    FundDetailFragment$13(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideCommentLayout();
    }
}
