package com.meltavex.finance.android.fragment.bankcard;

/**
 * Touching the code field scrolls the form so the field stays above the keyboard. The touch is
 * not consumed.
 */
class AddBankCardVerifyFragment$5 implements android.view.View.OnTouchListener {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;

    AddBankCardVerifyFragment$5(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            this.fragment.scrollView.smoothScrollTo(0, com.meltavex.finance.android.utils.Methods.dp2px(this.fragment.getActivity(), 260));
        }
        return false;
    }
}
