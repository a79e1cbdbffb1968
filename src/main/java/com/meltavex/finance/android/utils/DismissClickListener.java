/*
 * Click handler that dismisses the dialog handed to its constructor; the untested-account dialog
 * in Methods uses it for its cancel button.
 */
package com.meltavex.finance.android.utils;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

final class DismissClickListener implements View.OnClickListener{

    private RenrenConceptDialog dialog;

    DismissClickListener(RenrenConceptDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
