/*
 * Runs on the UI thread once a verification code has been sent. It sets codeSent, which stops the
 * bank selector from opening, and locks the name, ID, card and phone fields. It then starts the
 * countdown.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$11$1 implements java.lang.Runnable {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$11   response;
    
    AddBankCardVerifyFragment$11$1(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$11 response) {
        super();
        this.response = response;
    }
    
    @Override
    public void run() {
        com.meltavex.finance.android.utils.Methods.showShortToast("验证码发送成功");
        this.response.fragment.codeSent = true;
        // The send button stays unclickable until the countdown's last step restores it, so taps
        // cannot start another send request while the countdown runs.
        this.response.fragment.sendCodeButton.setClickable(false);
        this.response.fragment.idCardEdit.setFocusable(false);
        this.response.fragment.idCardEdit.setEnabled(false);
        this.response.fragment.nameEdit.setFocusable(false);
        this.response.fragment.nameEdit.setEnabled(false);
        this.response.fragment.bankCardEdit.setFocusable(false);
        this.response.fragment.bankCardEdit.setEnabled(false);
        this.response.fragment.phoneEdit.setFocusable(false);
        this.response.fragment.phoneEdit.setEnabled(false);
        this.response.fragment.startCountdown();
    }
}
