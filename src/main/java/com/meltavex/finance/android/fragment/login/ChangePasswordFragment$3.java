/*
 * Runnable that dismisses the fragment's loadingDialog; initViews must already have created the
 * dialog.
 */
package com.meltavex.finance.android.fragment.login;

class ChangePasswordFragment$3 implements Runnable {
    private ChangePasswordFragment fragment;

    ChangePasswordFragment$3(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
    }
}
