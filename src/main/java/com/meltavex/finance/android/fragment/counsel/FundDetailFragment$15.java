/*
 * Runnable posted by appendComments. On the UI thread it appends one page of comments to the
 * adapter, then sets the list footer from that page's size and its hasMore flag.
 */
package com.meltavex.finance.android.fragment.counsel;

import java.util.List;

class FundDetailFragment$15 implements Runnable {
    private FundDetailFragment fragment;
    private List list;
    private boolean hasMore;

    FundDetailFragment$15(FundDetailFragment fragment, List list, boolean hasMore) {
        this.fragment = fragment;
        this.list = list;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        this.fragment.adapter.appendItems(this.list);
        this.fragment.updateCommentFooter(this.list, this.hasMore);
    }
}
