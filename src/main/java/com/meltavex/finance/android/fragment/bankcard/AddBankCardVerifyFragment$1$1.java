/*
 * Runnable posted to the UI thread by the switch-check response; it asks the fragment, reached
 * through that response, to show the upgrade dialog.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$1$1 implements java.lang.Runnable {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$1   response;
    
    AddBankCardVerifyFragment$1$1(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment$1 response) {
        super();
        this.response = response;
    }
    
    @Override
    public void run() {
        this.response.fragment.checkUpgradeState();
    }
}
