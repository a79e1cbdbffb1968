/*
 * Cancellation outcome handler: on success it finishes the activity that showed the password
 * dialog and sets the static orderCancelled flag; failure is ignored.
 */
package com.meltavex.finance.android.fragment.trade;

class WithdrawPresenter$1$1 implements WithdrawModel$TradeCallback {
    private WithdrawPresenter$1 dialogCallback;

    WithdrawPresenter$1$1(WithdrawPresenter$1 dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public final void onSuccess() {
        dialogCallback.activity.finish();
        WithdrawPresenter.orderCancelled = true;
    }

    @Override
    public final void fail() {
    }
}
