/*
 * Starts an order cancellation by showing a password input dialog; WithdrawPresenter$1 sends the
 * request, and the static orderCancelled flag is set when a cancellation succeeds.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;

import com.meltavex.finance.android.utils.DialogUtils;

public class WithdrawPresenter {
    //订单是否已经被撤销
    public static boolean orderCancelled = false;
    //交易model
    WithdrawModel model;

    public final void confirmCancel(final Activity activity, final long orderId, final int mType) {

        DialogUtils.showPasswordInputDialog(activity, new WithdrawPresenter$1(this, 3, orderId, activity));
    }
}
