/*
 * UI-thread step after the fund is removed from the local favourite list. It clears
 * fundItem.isFavorite and shows the button labelled "+自选".
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$7 implements Runnable {
    private FundDetailFragment fragment;

    FundDetailFragment$7(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.fundItem.isFavorite = false;
        this.fragment.optionalButton.setText("+自选");
        this.fragment.optionalButton.setVisibility(View.VISIBLE);
    }
}
