/*
 * Response listener for ServiceProvider.checkIdInfo. A JSON object reply that passes
 * ServiceError.handleErrorWithToast leads, while the fragment is active, to the UserInfo update
 * and the next screen, both run in a UI-thread Runnable.
 */
package com.meltavex.finance.android.fragment.identityverify;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class IdentityVerifyFragment$2 implements INetResponse {
    final IdentityVerifyFragment fragment;

    IdentityVerifyFragment$2(IdentityVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        // Replies that are not JSON objects are ignored silently.
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            String bug = "--------------------" + response.toString();
            if (ServiceError.handleErrorWithToast(object)) {
                // This check comes before getActivity(), so no Runnable is posted when
                // Methods.isFragmentActive returns false.
                if (Methods.isFragmentActive(fragment)) {
                    fragment.getActivity().runOnUiThread(new IdentityVerifyFragment$2$1(this));
                }
            }
        }
    }
}
