package com.meltavex.finance.android.fragment.counsel;

import java.util.List;

/**
 * Replaces the adapter's fund and comment rows, then sets the footer from the comment list size.
 */
class FundDetailFragment$16 implements Runnable {
    private FundDetailFragment fragment;
    private List fundList;
    private List commentList;
    private boolean refresh;

    FundDetailFragment$16(FundDetailFragment fragment, List fundList, List commentList, boolean refresh) {
        this.fragment = fragment;
        this.fundList = fundList;
        this.commentList = commentList;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        this.fragment.adapter.swapItems(this.fundList, this.commentList);
        this.fragment.updateCommentFooter(this.commentList, this.refresh);
    }
}
