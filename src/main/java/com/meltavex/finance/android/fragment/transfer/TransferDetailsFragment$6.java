/*
 * Runnable that the dialog builders in $1 and $7 post with a 250 ms delay. It clicks the grid
 * password view on the user's behalf.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.view.GridPasswordView;

class TransferDetailsFragment$6 implements Runnable {
    private GridPasswordView passwordView;

    TransferDetailsFragment$6(TransferDetailsFragment transferDetailsFragment, GridPasswordView gridPasswordView) {
        this.passwordView = gridPasswordView;
    }

    public void run() {
        this.passwordView.performClick();
    }
}
