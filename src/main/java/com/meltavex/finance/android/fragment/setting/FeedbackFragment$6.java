/*
 * Click handler for the other exit dialog button; it only dismisses the dialog it was built with
 * and leaves the feedback page open.
 */
package com.meltavex.finance.android.fragment.setting;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class FeedbackFragment$6 implements View.OnClickListener {
    private RenrenConceptDialog dialog;

    FeedbackFragment$6(FeedbackFragment fragment, RenrenConceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
