package com.meltavex.finance.android.fragment.bankcard;

/**
 * Code field focus listener. Gaining focus scrolls the form down 200 ms later, once the keyboard
 * has resized the window.
 */
class AddBankCardVerifyFragment$6 implements com.meltavex.finance.android.view.EditTextWithClearBtn.OnMyFocusChangeListener {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;

    AddBankCardVerifyFragment$6(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFocusStateChanged(boolean hasFocus) {
        if (hasFocus) {
            this.fragment.verifyCodeEdit.postDelayed(new java.lang.Runnable() {
                @Override
                public void run() {
                    fragment.scrollView.smoothScrollTo(0, com.meltavex.finance.android.utils.Methods.dp2px(fragment.getActivity(), 260));
                }
            }, 200);
        }
    }
}
