/*
 * Delayed step run after the phone field gains focus. It smoothly scrolls the form down to a y
 * offset of 200 dp, converted to pixels by Methods.dp2px.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$4$1 implements java.lang.Runnable {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$4   listener;
    private boolean hasFocus;
    
    AddBankCardVerifyFragment$4$1(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$4 listener, boolean hasFocus) {
        super();
        this.listener = listener;
        this.hasFocus = hasFocus;
    }
    
    @Override
    public void run() {
        // hasFocus was captured when the focus changed, so this scrolls only for a focus gain,
        // even though it runs 200 ms later.
        if (this.hasFocus) {
            new StringBuilder().append("phoneEdit smoothScrollTo ").append(this.hasFocus).toString();
            this.listener.fragment.scrollView.smoothScrollTo(0, com.meltavex.finance.android.utils.Methods.dp2px(this.listener.fragment.getActivity(), 200));
        }
    }
}
