/*
 * Response handler with the same success-or-restart shape as the change and reset handlers, but it
 * passes false to handleError and on success hands off to SetTradePasswordFragment$6$1, the
 * account-opening completion. A null response only hides progress. On failure the flow restarts at
 * step 1: both stored passwords are emptied, the prompt text is updated, and the grid is cleared
 * and tapped again after the delay.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class SetTradePasswordFragment$6 implements INetResponse {
    final SetTradePasswordFragment fragment;

    SetTradePasswordFragment$6(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        fragment.hideProgress();
        if (response != null) {
            if (ServiceError.handleError((JsonObject) response, false)) {

                if (Methods.isFragmentActive(fragment))
                fragment.getActivity().runOnUiThread(new SetTradePasswordFragment$6$1(this));
            } else {
                // 失败需要重置
                fragment.step = 1;
                fragment.password = "";
                fragment.confirmPassword = "";
                fragment.updateStepText();
                fragment.clearPasswordField();
                fragment.scheduleAutoConfirm();
            }
        }
    }
}
