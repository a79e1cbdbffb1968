/*
 * Handles the reply to whichever send-code request onClick made: authAccount, authBankCard and
 * sendCaptcha all share this one response. After hiding the progress indicator it stops on a null
 * reply, when ServiceError.handleError returns false, or when the fragment is no longer active.
 * Otherwise it posts the field lock and the countdown start to the UI thread.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$11 implements com.meltavex.finance.android.net.INetResponse {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$11(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(com.meltavex.finance.android.net.INetRequest iNetRequest, com.meltavex.mobile.android.json.JsonValue jsonValue) {
        this.fragment.hideProgress();
        if (jsonValue == null) {
            return ;
        }

        com.meltavex.mobile.android.json.JsonObject jsonObject = (com.meltavex.mobile.android.json.JsonObject)jsonValue;
        if (!com.meltavex.finance.android.utils.ServiceError.handleError(jsonObject, true)) {
            return ;
        }

        if (!com.meltavex.finance.android.utils.Methods.isFragmentActive(this.fragment)) {
            return ;
        }

        this.fragment.getActivity().runOnUiThread(new AddBankCardVerifyFragment$11$1(this));
    }
}
