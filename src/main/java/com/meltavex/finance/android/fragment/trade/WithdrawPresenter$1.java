/*
 * Password dialog callback that carries the order id, type and activity into the cancel request.
 * When a password is entered it creates a new WithdrawModel for the type, stores it on the
 * presenter and cancels the order. Dismissing the dialog does nothing.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;

import com.meltavex.finance.android.utils.DialogUtils;

class WithdrawPresenter$1 implements DialogUtils.PasswordInputDialogCallback {
    final Activity activity;
    /**
     * 订单的id
     */
    private long orderId;
    /**
     * 类型
     */
    private int type;
    private WithdrawPresenter presenter;

    WithdrawPresenter$1(WithdrawPresenter presenter, int type, long orderId, Activity activity) {
        this.presenter = presenter;
        this.type = type;
        this.orderId = orderId;
        this.activity = activity;
    }

    @Override
    public final void onPasswordInput(String password) {
        presenter.model = new WithdrawModel(this.type);
        presenter.model.cancelOrder(this.orderId, password, new WithdrawPresenter$1$1(this));
    }

    @Override
    public final void onCancel() {
    }
}
