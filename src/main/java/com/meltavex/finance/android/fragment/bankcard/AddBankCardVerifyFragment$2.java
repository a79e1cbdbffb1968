/*
 * Click listener for the upgrade dialog's button. It finishes the host activity without setting a
 * result, which closes the form together with the dialog.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$2 implements android.view.View.OnClickListener {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$2(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(android.view.View v) {
        this.fragment.getActivity().finish();
    }
}
