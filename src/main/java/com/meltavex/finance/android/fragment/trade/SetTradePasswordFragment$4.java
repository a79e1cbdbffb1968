/*
 * Handles the checkOriginPassword response sent at step 0. Any non-null response clears the grid
 * and schedules the delayed tap so the user can type again. Only when handleError reports success
 * does step advance from 0 to 1 and the prompt switch to the new-password text, with the step
 * layout shown.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class SetTradePasswordFragment$4 implements INetResponse {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$4(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        fragment.hideProgress();
        if (response != null) {
            JsonObject obj = (JsonObject) response;

            fragment.clearPasswordField();
            fragment.scheduleAutoConfirm();
            if (ServiceError.handleError(obj, true)) {
                fragment.step++;
                fragment.updateStepText();
                fragment.showStepLayout();
            }
        }
    }
}
