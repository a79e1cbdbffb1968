/*
 * Runnable posted to the UI thread that hands the parsed tag list to the grid adapter.
 */
package com.meltavex.finance.android.fragment.setting;

class FeedbackFragment$4$1 implements Runnable {
    private FeedbackFragment$4 outer;

    FeedbackFragment$4$1(FeedbackFragment$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.tagAdapter.setItems(this.outer.fragment.tagItems);
    }
}
