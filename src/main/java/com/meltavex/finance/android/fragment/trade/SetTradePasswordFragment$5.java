/*
 * Handles the submitAccount response sent when the password is confirmed in account-opening mode
 * (request code 3). On success it shows a fixed toast, marks the user real-name verified, stores
 * the name and ID number from the fragment's arguments through the application context, and opens
 * OpenAccountSuccessFragment. A null or rejected response only hides progress, leaving the
 * fragment at step 2 with its entries intact.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.openaccount.OpenAccountSuccessFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class SetTradePasswordFragment$5 implements INetResponse {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$5(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        fragment.hideProgress();
        if (response != null && ServiceError.handleError((JsonObject) response, true)) {
            Methods.showShortToast("开户成功");
            UserInfo.getInstance().setRealNameVerified(true);
            UserInfo.getInstance().updateRealNameInfo(
            		FinanceApplication.getCurrentApplication(), 
            		fragment.userName, 
            		fragment.idCardNumber);
        	OpenAccountSuccessFragment.start(fragment.getActivity());
        }
    }
}
