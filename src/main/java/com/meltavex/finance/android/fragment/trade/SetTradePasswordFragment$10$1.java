/*
 * Runnable posted to the UI thread after a password reset succeeds: it toasts the saved message,
 * sets RESULT_OK on the hosting activity and finishes it, so whoever started the screen for result
 * sees success.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;

class SetTradePasswordFragment$10$1 implements Runnable {
    private SetTradePasswordFragment$10 response;

    SetTradePasswordFragment$10$1(SetTradePasswordFragment$10 response) {
        this.response = response;
    }

    @Override
    public void run() {
        Methods.showShortToast(response.fragment.activity.getString(R.string.to_reset_save_success));
        response.fragment.getActivity().setResult(Activity.RESULT_OK);
        response.fragment.getActivity().finish();
    }
}
