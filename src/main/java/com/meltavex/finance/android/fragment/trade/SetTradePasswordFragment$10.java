/*
 * Handles the resetTradePassword response. The progress indicator is hidden first on every
 * response, and anything that is not a JsonObject is then ignored. On success the screen closes
 * through SetTradePasswordFragment$10$1 on the UI thread. On failure the user returns to step 1
 * with both entered passwords emptied, the grid cleared and tapped again after the delay.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class SetTradePasswordFragment$10 implements INetResponse {
    final SetTradePasswordFragment fragment;

    SetTradePasswordFragment$10(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        fragment.hideProgress();
        if (response instanceof JsonObject) {
            // A true result from handleError is treated as success here and in the sibling
            // handlers.
            if (ServiceError.handleError((JsonObject) response, true)) {
                if (Methods.isFragmentActive(fragment))
                fragment.getActivity().runOnUiThread(new SetTradePasswordFragment$10$1(this));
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
