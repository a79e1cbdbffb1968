/*
 * Confirm-button listener for the password dialog. It checks the password that $3 collected in the
 * fragment's field and shows a short toast while that password is empty or shorter than six
 * characters. Otherwise it dismisses the dialog and sends the password, with
 * TransferDetailsFragment$5$1 as the response handler.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.GridPasswordView;

final class TransferDetailsFragment$5 implements View.OnClickListener {
    final TransferDetailsFragment fragment;
    private Dialog dialog;
    /**
     * Kept so that $5$1 can clear the grid once the response arrives, after the dialog is already
     * gone.
     */
    final GridPasswordView passwordView;

    TransferDetailsFragment$5(TransferDetailsFragment transferDetailsFragment, Dialog dialog, GridPasswordView gridPasswordView) {
        this.fragment = transferDetailsFragment;
        this.dialog = dialog;
        this.passwordView = gridPasswordView;
    }

    public final void onClick(View view) {
        if (TextUtils.isEmpty(this.fragment.password)) {
            Methods.showShortToast("请输入六位交易密码");
        } else if (this.fragment.password.length() < 6) {
            Methods.showShortToast("请输入六位交易密码");
        } else {
            // The dialog is dismissed before the request goes out, so the user cannot tap confirm
            // twice in the same dialog.
            this.dialog.dismiss();
            ServiceProvider.transferPortfolio(this.fragment.password, new TransferDetailsFragment$5$1(this));
        }
    }
}
