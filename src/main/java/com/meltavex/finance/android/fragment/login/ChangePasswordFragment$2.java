/*
 * Runnable that shows the fragment's loadingDialog, which must already exist from initViews.
 */
package com.meltavex.finance.android.fragment.login;

class ChangePasswordFragment$2 implements Runnable {
    private ChangePasswordFragment fragment;

    ChangePasswordFragment$2(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.show();
    }
}
