/*
 * Response listener for ServiceProvider.changeLoginPassword. A reply with code 0 is handed to a
 * UI-thread Runnable while the fragment is active. When ServiceError.handleError returns false,
 * the listener hides progress directly.
 */
package com.meltavex.finance.android.fragment.login;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class ChangePasswordFragment$4 implements INetResponse {
    final ChangePasswordFragment fragment;

    ChangePasswordFragment$4(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        // Replies that are not JSON objects fall through both branches, so hideProgress is not
        // called for them.
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (ServiceError.handleError(object, true)) {
                long code = object.getNum("code");
                // Requires both code 0 and an active fragment. If handleError returns true but
                // either condition fails, nothing runs here, hideProgress included.
                if (code == 0 && Methods.isFragmentActive(fragment)) {
                    fragment.getActivity().runOnUiThread(new ChangePasswordFragment$4$1(this));
                }
            } else {
                // Called straight from this callback; the success path instead hides progress
                // inside the posted Runnable.
                fragment.hideProgress();
            }
        }
    }
}
