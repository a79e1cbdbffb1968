/*
 * Posted when the phone field loses focus. It smoothly scrolls the form back to the top.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$4$2 implements java.lang.Runnable {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$4   listener;
    private boolean hasFocus;
    
    AddBankCardVerifyFragment$4$2(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$4 listener, boolean hasFocus) {
        super();
        this.listener = listener;
        this.hasFocus = hasFocus;
    }
    
    @Override
    public void run() {
        // The flag is captured when the runnable is posted, and the listener posts this runnable
        // only with false, so the scroll always runs.
        if (!this.hasFocus) {
            new StringBuilder().append("phoneEdit smoothScrollTo ").append(this.hasFocus).toString();
            this.listener.fragment.scrollView.smoothScrollTo(0, 0);
        }
    }
}
