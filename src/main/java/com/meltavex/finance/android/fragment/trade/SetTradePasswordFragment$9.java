/*
 * Runnable that performs a click on the password grid; scheduleAutoConfirm posts it with a 250 ms
 * delay.
 */
package com.meltavex.finance.android.fragment.trade;

class SetTradePasswordFragment$9 implements Runnable {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$9(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.passwordView.performClick();
    }
}
