/*
 * Receives the trade-detail response for the detail fragment. For a JSON object it hides the
 * progress and runs the error check, then parses the detail into the fragment and posts $1$1 to
 * refresh the views on the UI thread.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class DemandTreasureTradeDetailHuoqibaoFragment$1 implements INetResponse {
    final DemandTreasureTradeDetailHuoqibaoFragment fragment;

    DemandTreasureTradeDetailHuoqibaoFragment$1(DemandTreasureTradeDetailHuoqibaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonData) {
        if(jsonData != null && jsonData instanceof JsonObject) {
            JsonObject jObj = (JsonObject)jsonData;
            // Parsing happens after the error check, so tradeDetail is kept when
            // handleError rejects the response.
           
            fragment.hideProgress();
            
            // Only a true result from ServiceError.handleError leads to parsing and the view
            // refresh.
            if(ServiceError.handleError(jObj, true)) {
                DemandTreasureTradeDetailHuoqibaoFragment.parseTradeDetail(fragment, jObj);
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached; the detail is then still
                // parsed, but no refresh is posted.
                if(activity != null) {
                    activity.runOnUiThread(new DemandTreasureTradeDetailHuoqibaoFragment$1$1(this));
                }
            }
        }
    }
}
