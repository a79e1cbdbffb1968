/*
 * Handles the changeTradePassword response (request code 4). Progress is hidden first, and
 * anything that is not a JsonObject is ignored. Success closes the screen through
 * SetTradePasswordFragment$7$1 on the UI thread. Failure restarts at step 1, not step 0, so the
 * old password verified earlier is kept while the new and confirm values are emptied and the grid
 * is cleared and tapped again.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class SetTradePasswordFragment$7 implements INetResponse {
    final SetTradePasswordFragment fragment;

    SetTradePasswordFragment$7(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        fragment.hideProgress();
        if (response instanceof JsonObject) {
            if (ServiceError.handleError((JsonObject) response, true)) {
                if (Methods.isFragmentActive(fragment))
                fragment.getActivity().runOnUiThread(new SetTradePasswordFragment$7$1(this));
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
