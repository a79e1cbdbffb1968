/*
 * One countdown display step, run on the UI thread. It greys the send button, sets black text and
 * shows the seconds count followed by the send-again string. Only the digits take the warning
 * colour.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.meltavex.finance.android.R;

class AddBankCardVerifyFragment$12$1 implements java.lang.Runnable {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$12   timerTask;
    
    AddBankCardVerifyFragment$12$1(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$12 timerTask) {
        super();
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        // A tick posted just before the form closed finds it gone.
        if (!this.timerTask.fragment.isAdded()) {
            return ;
        }
        this.timerTask.fragment.sendCodeButton.setBackgroundColor(this.timerTask.fragment.getResources().getColor(R.color.real_name_gray_text));
        // -16777216 is the ARGB int 0xFF000000, which is opaque black.
        this.timerTask.fragment.sendCodeButton.setTextColor(-16777216);
        SpannableString ss = new SpannableString(new StringBuilder().append(this.timerTask.fragment.countdownSeconds).append(this.timerTask.fragment.getResources().getString(R.string.send_again_text)).toString());
        // 秒数为两位或一位时分别着色
        if (this.timerTask.fragment.countdownSeconds >= 10) {
            ss.setSpan(new ForegroundColorSpan(this.timerTask.fragment.getResources().getColor(R.color.register_warning_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (this.timerTask.fragment.countdownSeconds < 10) {
            // A negative count gets no span, and the whole label keeps the black set above.
            if (this.timerTask.fragment.countdownSeconds >= 0) {
                ss.setSpan(new ForegroundColorSpan(this.timerTask.fragment.getResources().getColor(R.color.register_warning_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        this.timerTask.fragment.sendCodeButton.setText(ss);
    }
}
