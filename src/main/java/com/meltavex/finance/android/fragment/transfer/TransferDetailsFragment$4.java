/*
 * Cancel-button listener for the password dialog. It dismisses the dialog it was built with and
 * leaves the fragment's password field as it is.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.Dialog;
import android.view.View;

final class TransferDetailsFragment$4 implements View.OnClickListener {
    private Dialog dialog;

    TransferDetailsFragment$4(TransferDetailsFragment transferDetailsFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
