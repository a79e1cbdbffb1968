/*
 * Click listener on the title-bar favourite button. It passes every click to toggleFavorite, which
 * chooses between the local path and the server path.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$5 implements View.OnClickListener {
    private FundDetailFragment fragment;

    FundDetailFragment$5(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleFavorite();
    }
}
