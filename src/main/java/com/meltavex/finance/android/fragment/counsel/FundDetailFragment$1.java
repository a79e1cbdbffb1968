/*
 * Click listener on the comment input. Each tap hides the input bar.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$1 implements View.OnClickListener{
    private FundDetailFragment fragment;

    FundDetailFragment$1(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.inputBar.setVisibility(View.GONE);
    }
}
