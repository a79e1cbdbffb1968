/*
 * Focus listener for the phone field that moves the surrounding scroll view. Gaining focus posts a
 * scroll down by 200 dp onto the field's message queue with a 200 ms delay. Losing focus posts a
 * scroll back to the top with no delay. Each post carries the focus flag into its runnable.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$4 implements com.meltavex.finance.android.view.EditTextWithClearBtn.OnMyFocusChangeListener {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$4(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onFocusStateChanged(boolean hasFocus) {
        new StringBuilder().append("phoneEdit getFocus: ").append(hasFocus).toString();
        if (hasFocus) {
            this.fragment.phoneEdit.postDelayed(new AddBankCardVerifyFragment$4$1(this, hasFocus), 200);
        } else {
            this.fragment.phoneEdit.post(new AddBankCardVerifyFragment$4$2(this, hasFocus));
        }
    }
}
