/*
 * Callback for the tag list request. It hides the progress view. When the reply passes the error
 * check, it appends the "tags" array to the fragment's tagItems and, if the fragment is still
 * active, posts the adapter update to the UI thread.
 */
package com.meltavex.finance.android.fragment.setting;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class FeedbackFragment$4 implements INetResponse {
    final FeedbackFragment fragment;

    FeedbackFragment$4(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        this.fragment.hideProgress();
        JsonObject response = (JsonObject)value;
        if(ServiceError.handleErrorWithToast(response)) {
            JsonArray tagArray = response.getJsonArray("tags");
            this.fragment.addTags(tagArray);
            if(Methods.isFragmentActive(this.fragment)) {
                this.fragment.getActivity().runOnUiThread(new FeedbackFragment$4$1(this));
            }
        }

    }
}
