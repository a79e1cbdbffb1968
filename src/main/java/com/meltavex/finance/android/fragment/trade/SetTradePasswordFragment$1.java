/*
 * Runnable that sets the status prompt and the forgot-password link to match fragment.step, run on
 * the UI thread by updateStepText. Step 0 asks for the current password and shows the link. Steps
 * 1 and 2 ask for the new and confirm entries and blank the link. Any other value changes nothing.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.R;

class SetTradePasswordFragment$1 implements Runnable {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$1(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.step == 0) {
            fragment.statusTextView.setText(fragment.getString(R.string.origin_trade_password_text));
            fragment.forgotTextView.setText(fragment.getString(R.string.forget_trade_password_text));
        } else if (fragment.step == 1) {
            fragment.statusTextView.setText(fragment.getString(R.string.new_trade_password_text));
            fragment.forgotTextView.setText("");
        } else if (fragment.step == 2) {
            fragment.statusTextView.setText(fragment.getString(R.string.confirm_trade_password_text));
            fragment.forgotTextView.setText("");
        }
    }
}
