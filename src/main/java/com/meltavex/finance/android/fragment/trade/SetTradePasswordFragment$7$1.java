/*
 * Runnable posted to the UI thread after changeTradePassword succeeds: it toasts the saved
 * message, sets RESULT_OK on the activity and finishes it, so the caller's onActivityResult
 * receives success.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;

class SetTradePasswordFragment$7$1 implements Runnable {
    private SetTradePasswordFragment$7 response;

    SetTradePasswordFragment$7$1(SetTradePasswordFragment$7 response) {
        this.response = response;
    }

    @Override
    public void run() {
        Methods.showShortToast(response.fragment.activity.getString(R.string.to_reset_save_success));
        response.fragment.getActivity().setResult(Activity.RESULT_OK);
        response.fragment.getActivity().finish();
    }
}
