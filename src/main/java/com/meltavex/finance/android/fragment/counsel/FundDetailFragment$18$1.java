/*
 * UI-thread step after the server accepts an add to favourites. It shows the favourite button with
 * the "√已选" label, reaching the fragment through its owner.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$18$1 implements Runnable {
    private FundDetailFragment$18 owner;
    FundDetailFragment$18$1(FundDetailFragment$18 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.optionalButton.setText("√已选");
        this.owner.fragment.optionalButton.setVisibility(View.VISIBLE);
    }
}
