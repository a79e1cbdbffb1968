/*
 * Runnable that empties the password grid; clearPasswordField runs it through runOnUiThread.
 */
package com.meltavex.finance.android.fragment.trade;

class SetTradePasswordFragment$8 implements Runnable {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$8(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.passwordView.clearPassword();
    }
}
