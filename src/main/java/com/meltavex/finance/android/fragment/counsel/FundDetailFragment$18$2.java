/*
 * UI-thread step after the server accepts a removal from favourites. It shows the favourite button
 * with the "+自选" label, reaching the fragment through its owner.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$18$2 implements Runnable {
    private FundDetailFragment$18 owner;
    FundDetailFragment$18$2(FundDetailFragment$18 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.optionalButton.setText("+自选");
        this.owner.fragment.optionalButton.setVisibility(View.VISIBLE);
    }
}
