/*
 * Runnable that replaces the comment adapter's items, then updates the footer from the new page
 * and shows or hides the header comment entry by whether the adapter still holds items.
 */
package com.meltavex.finance.android.fragment.counsel;

import java.util.List;

class FundDetailFragmentV2$16 implements Runnable {
    private List oldItems;
    private List newItems;
    private boolean hasMore;
    private FundDetailFragmentV2 fragment;

    @Override
    public void run() {
    	this.fragment.commentAdapter.swapItems(this.oldItems, this.newItems);
    	this.fragment.updateCommentFooter(this.newItems, this.hasMore);
    	List items = this.fragment.commentAdapter.getItems();
		if (items != null && items.size() > 0) {
			this.fragment.showCommentFooter();
		} else {
			this.fragment.hideCommentFooter();
		}
    }
}
