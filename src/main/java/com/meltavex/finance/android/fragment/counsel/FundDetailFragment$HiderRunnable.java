/*
 * Runnable that hides the fragment's comment layout. The fragment holds one instance and removes
 * it from its handler in onDestroy.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

public class FundDetailFragment$HiderRunnable implements Runnable {
    private FundDetailFragment fundDetailFragment;

    public FundDetailFragment$HiderRunnable(FundDetailFragment f) {
        this.fundDetailFragment= f;
    }

    @Override
    public void run() {
        this.fundDetailFragment.commentLayout.setVisibility(View.GONE);
    }
}
