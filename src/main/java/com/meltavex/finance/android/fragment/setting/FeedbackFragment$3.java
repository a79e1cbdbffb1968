/*
 * Callback for the feedback submission request. It dismisses the loading dialog shown before
 * sending. Then, for a JSON object reply that passes the error check and carries code 0, it shows
 * a thank-you toast and closes the host activity.
 */
package com.meltavex.finance.android.fragment.setting;

import com.meltavex.finance.android.fragment.CommonMethods;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppMethods;

class FeedbackFragment$3 implements INetResponse {
    private FeedbackFragment fragment;

    FeedbackFragment$3(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        // Dismissal comes first, so the loading dialog goes away on every reply, including null,
        // non-object or error replies.
        CommonMethods.dismissDialog(this.fragment.getActivity(), this.fragment.loadingDialog);
        if(value != null && value instanceof JsonObject) {
            JsonObject object = (JsonObject) value;
            if(ServiceError.handleError(object, true) && object.getNum("code") == 0L) {
                AppMethods.showToast("您的意见已收到，谢谢！", true, true);
                // The fragment may have been detached while the request ran; in that case
                // finishing is skipped.
                if(Methods.isFragmentActive(this.fragment)) {
                    this.fragment.getActivity().finish();
                }
            }
        }
    }
}
