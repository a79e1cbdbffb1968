/*
 * Handles the reply to the switch check that onRetryClick starts. It first hides the progress
 * indicator. It then stops if ServiceError.handleError returns false, if the "switch" field reads
 * "off", or if the fragment is no longer active. Otherwise it hands the upgrade dialog to the UI
 * thread.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$1 implements com.meltavex.finance.android.net.INetResponse {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$1(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(com.meltavex.finance.android.net.INetRequest iNetRequest, com.meltavex.mobile.android.json.JsonValue jsonValue) {
        this.fragment.hideProgress();
        com.meltavex.mobile.android.json.JsonObject jsonObject = (com.meltavex.mobile.android.json.JsonObject)jsonValue;
        if (!com.meltavex.finance.android.utils.ServiceError.handleError(jsonObject, true)) {
            return ;
        }

        // 开关为 off 时不弹出升级提示
        if ("off".equals(jsonObject.getString("switch"))) {
            return ;
        }

        if (!com.meltavex.finance.android.utils.Methods.isFragmentActive(this.fragment)) {
            return ;
        }

        // Dialog work goes through runOnUiThread, so it runs on the UI thread whichever thread
        // delivers this response.
        this.fragment.getActivity().runOnUiThread(new AddBankCardVerifyFragment$1$1(this));
    }
}
