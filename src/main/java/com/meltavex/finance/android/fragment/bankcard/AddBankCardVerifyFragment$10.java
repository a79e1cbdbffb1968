/*
 * Handles the reply to the add-bank-card request that the next button sends under request code 2.
 * A null reply only hides the progress indicator. When ServiceError.handleError returns false it
 * stops as well. Otherwise it records the real-name and card-bound state, shows a success toast
 * and closes the screen.
 */
package com.meltavex.finance.android.fragment.bankcard;

class AddBankCardVerifyFragment$10 implements com.meltavex.finance.android.net.INetResponse {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$10(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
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

        // Stores the name and ID read from the form at submit time, marks the card as bound, and
        // finishes with RESULT_OK. Any failure is handled by ServiceError, and the form stays
        // open.
        android.app.Activity activity = this.fragment.getActivity();
        // Real-name status is set even when the activity is gone. Only the stored name and ID
        // depend on having the activity, because updateRealNameInfo takes it as an argument.
        com.meltavex.finance.android.utils.UserInfo.getInstance().setRealNameVerified(true);
        if (activity != null) {
            com.meltavex.finance.android.utils.UserInfo.getInstance().updateRealNameInfo(activity, this.fragment.userName, this.fragment.idCardNumber);
        }
        com.meltavex.finance.android.utils.SettingManager.getInstance().setBankCardBound(true);
        com.meltavex.finance.android.utils.Methods.showShortToast("绑定银行卡成功");
        if (activity != null) {
            // RESULT_OK reaches the caller that opened this screen through launch, which tells it
            // the card is now bound.
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        }
    }
}
