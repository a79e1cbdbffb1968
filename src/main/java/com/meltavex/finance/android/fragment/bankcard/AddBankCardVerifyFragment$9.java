/*
 * Click listener for the help dialog's cancel button; a click dismisses the dialog passed to its
 * constructor and does nothing else.
 */
package com.meltavex.finance.android.fragment.bankcard;

/**
 * Cancel button of the help dialog.
 */
class AddBankCardVerifyFragment$9 implements android.view.View.OnClickListener {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    /**
     * Set once in the constructor, so each listener instance closes exactly one dialog.
     */
    private com.meltavex.mobile.android.ui.RenrenConceptDialog dialog;

    AddBankCardVerifyFragment$9(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment, com.meltavex.mobile.android.ui.RenrenConceptDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        this.dialog.dismiss();
    }
}
