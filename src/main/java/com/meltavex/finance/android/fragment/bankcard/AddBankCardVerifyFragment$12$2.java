/*
 * Last countdown step, run on the UI thread. It returns the send button to its normal background,
 * label and white text, makes it clickable again and stops the timer.
 */
package com.meltavex.finance.android.fragment.bankcard;

import com.meltavex.finance.android.R;

class AddBankCardVerifyFragment$12$2 implements java.lang.Runnable {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$12   timerTask;
    
    AddBankCardVerifyFragment$12$2(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$12 timerTask) {
        super();
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        // A tick posted just before the form closed finds it gone.
        if (!this.timerTask.fragment.isAdded()) {
            return ;
        }
        this.timerTask.fragment.sendCodeButton.setBackgroundColor(this.timerTask.fragment.getResources().getColor(R.color.send_code_button_bg));
        this.timerTask.fragment.sendCodeButton.setText(this.timerTask.fragment.getString(R.string.send_button_text));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.timerTask.fragment.sendCodeButton.setTextColor(-1);
        this.timerTask.fragment.sendCodeButton.setClickable(true);
        // cancelCountdown nulls the timer and the task, so the later call from onDestroy does
        // nothing.
        this.timerTask.fragment.cancelCountdown();
    }
}
