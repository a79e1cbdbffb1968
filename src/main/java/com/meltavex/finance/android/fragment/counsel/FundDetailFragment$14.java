/*
 * Footer click listener. It opens the comment screen for fundItem.pageIndex, which holds the
 * productId from the arguments or from the fund reply.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$14 implements View.OnClickListener {
    private FundDetailFragment fragment;

    FundDetailFragment$14(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommentFragment.launch(this.fragment.activity, this.fragment.fundItem.pageIndex);
    }
}
