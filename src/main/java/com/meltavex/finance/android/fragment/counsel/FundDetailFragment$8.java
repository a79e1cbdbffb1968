/*
 * UI-thread step after the fund is added to the local favourite list. It sets fundItem.isFavorite
 * and shows the button labelled "√已选".
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$8 implements Runnable {
    private FundDetailFragment fragment;

    FundDetailFragment$8(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.fundItem.isFavorite = true;
        this.fragment.optionalButton.setText("√已选");
        this.fragment.optionalButton.setVisibility(View.VISIBLE);
    }
}
