package com.meltavex.finance.android.fragment.counsel;

import java.util.List;

/**
 * Swaps the adapter's old comment rows for the new ones, then sets the footer from the new ones.
 */
class FundDetailFragment$16 implements Runnable {
    private FundDetailFragment fragment;
    private List oldComments;
    private List newComments;
    private boolean hasMore;

    FundDetailFragment$16(FundDetailFragment fragment, List oldComments, List newComments, boolean hasMore) {
        this.fragment = fragment;
        this.oldComments = oldComments;
        this.newComments = newComments;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        this.fragment.adapter.swapItems(this.oldComments, this.newComments);
        this.fragment.updateCommentFooter(this.newComments, this.hasMore);
    }
}
