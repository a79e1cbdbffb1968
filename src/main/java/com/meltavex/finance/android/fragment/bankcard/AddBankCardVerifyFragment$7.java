/*
 * Callback for the account status request. It checks the response through ServiceError and records
 * in UserInfo whether the trade account is open. Only then, with the fragment still active, does
 * it end the activity on the UI thread.
 */
package com.meltavex.finance.android.fragment.bankcard;

/**
 * Handles the account status query made after the trade password was set. An open trade account
 * marks the user verified and closes the screen with RESULT_OK.
 */
class AddBankCardVerifyFragment$7 implements com.meltavex.finance.android.net.INetResponse {
    final com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;

    AddBankCardVerifyFragment$7(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(com.meltavex.finance.android.net.INetRequest iNetRequest, com.meltavex.mobile.android.json.JsonValue jsonValue) {
        // Responses that are not JSON objects are ignored.
        if (!(jsonValue instanceof com.meltavex.mobile.android.json.JsonObject)) {
            return ;
        }
        com.meltavex.mobile.android.json.JsonObject jsonObject = (com.meltavex.mobile.android.json.JsonObject)jsonValue;
        // handleError with true decides whether to go on; a false result stops before any state
        // changes.
        if (!com.meltavex.finance.android.utils.ServiceError.handleError(jsonObject, true)) {
            return ;
        }
        // Only the string "1" counts as open; a missing or different value gives false.
        boolean isTraderOpen = "1".equals(jsonObject.getString("isTraderOpen"));
        com.meltavex.finance.android.utils.UserInfo.getInstance().setRealNameVerified(isTraderOpen);
        // UserInfo is updated even when the fragment is gone; the screen closes only if the
        // account is open and Methods.isFragmentActive reports the fragment active.
        if (!isTraderOpen || !com.meltavex.finance.android.utils.Methods.isFragmentActive(this.fragment)) {
            return ;
        }
        // setResult and finish run on the UI thread, whichever thread delivers the response.
        this.fragment.getActivity().runOnUiThread(new java.lang.Runnable() {
            @Override
            public void run() {
                fragment.getActivity().setResult(android.app.Activity.RESULT_OK);
                fragment.getActivity().finish();
            }
        });
    }
}
