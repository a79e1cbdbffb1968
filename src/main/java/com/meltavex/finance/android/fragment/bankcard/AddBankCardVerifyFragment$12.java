/*
 * TimerTask that startCountdown runs once a second on the Timer's own thread. While
 * countdownSeconds is positive, each tick posts a display update. At zero or below it posts the
 * reset. Each tick that gets past the detached and null-activity checks then lowers the shared
 * count by one.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$12 extends java.util.TimerTask {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$12(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (this.fragment.isDetached()) {
            return ;
        }

        if (this.fragment.getActivity() == null) {
            return ;
        }

        if (this.fragment.countdownSeconds > 0) {
            this.fragment.getActivity().runOnUiThread(new AddBankCardVerifyFragment$12$1(this));
        } else {
            this.fragment.getActivity().runOnUiThread(new AddBankCardVerifyFragment$12$2(this));
        }

        // The decrement happens on the Timer thread after the post, so the count reaches zero on
        // the 60th tick and the 61st tick posts the reset.
        this.fragment.countdownSeconds -= 1;
    }
}
