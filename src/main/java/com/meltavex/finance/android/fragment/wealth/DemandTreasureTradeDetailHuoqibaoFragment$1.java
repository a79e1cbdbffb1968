package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Handles the detail response for the fragment that issued the request.
 */
class DemandTreasureTradeDetailHuoqibaoFragment$1 implements INetResponse {
    final DemandTreasureTradeDetailHuoqibaoFragment fragment;

    DemandTreasureTradeDetailHuoqibaoFragment$1(DemandTreasureTradeDetailHuoqibaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonData) {
        // A null or non-object response is ignored, and the progress indicator stays visible.
        if(jsonData != null && jsonData instanceof JsonObject) {
            JsonObject jObj = (JsonObject)jsonData;
            // Parsing happens before the error check, so tradeDetail is replaced even when
            // handleError rejects the response.
            DemandTreasureTradeDetailHuoqibaoFragment.parseTradeDetail(fragment, jObj);
           
            fragment.hideProgress();
            
            // The views refresh only when handleError returns true.
            if(ServiceError.handleError(jObj, true)) {
                fragment.getActivity().runOnUiThread(new DemandTreasureTradeDetailHuoqibaoFragment$1$1(this));
            }
        }
    }
}
