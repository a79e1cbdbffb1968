/*
 * Handles the holdings reply that loadData requests when no cached copy exists and the user is
 * logged in. On success it saves the reply to the JSON cache under ownFundType, so the next
 * loadData reads that copy instead of calling the service. It then collects the held product ids
 * into favoriteIds and posts $9$1 to restyle the buttons.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.JsonFileUtil;
import com.meltavex.finance.android.utils.JsonFileUtil$JSONCACHETYPE;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class FundDetailFragment$9 implements INetResponse {
    final FundDetailFragment fragment;

    FundDetailFragment$9(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if(Methods.isFragmentActive(this.fragment)) {
            if(value != null) {
                JsonObject jsonObject = (JsonObject)value;
                if(ServiceError.handleError(jsonObject, true)) {
                    JsonFileUtil.save(JsonFileUtil$JSONCACHETYPE.ownFundType, value);
                    this.fragment.collectHeldProducts(value);
                    // Checked again after collectHeldProducts, because getActivity() returns null
                    // once the fragment is detached.
                    if(Methods.isFragmentActive(this.fragment)) {
                        this.fragment.getActivity().runOnUiThread(new FundDetailFragment$9$1(this));
                    }
                }
            }

        }
    }
}
