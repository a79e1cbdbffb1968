/*
 * Left-button listener of the retry dialog shown by $5$1$1. It only dismisses that dialog, which
 * ends the attempt without opening another password prompt.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class TransferDetailsFragment$8 implements View.OnClickListener {
    private RenrenConceptDialog dialog;

    TransferDetailsFragment$8(TransferDetailsFragment transferDetailsFragment, RenrenConceptDialog renrenConceptDialog) {
        this.dialog = renrenConceptDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
