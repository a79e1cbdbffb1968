/*
 * Network callback for the phone-number lookup started when IdentityForTradePWFragment submits an
 * ID. It accepts only JSON object replies that ServiceError.handleError returns true for, and
 * hands each such reply to a UI-thread Runnable.
 */
package com.meltavex.finance.android.fragment.identityverify;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class IdentityForTradePWFragment$2 implements INetResponse {
    /**
     * Package-private so the posted Runnable can reach the owning fragment and its activity.
     */
    final IdentityForTradePWFragment fragment;

    IdentityForTradePWFragment$2(IdentityForTradePWFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        // Replies that are not JSON objects are dropped without any message.
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (ServiceError.handleError(object, true)) {
                // runOnUiThread runs the Runnable on the main thread, immediately if already on
                // it, so the next screen is started there.
                fragment.getActivity().runOnUiThread(new IdentityForTradePWFragment$2$1(this, object));
            }
        }
    }
}
