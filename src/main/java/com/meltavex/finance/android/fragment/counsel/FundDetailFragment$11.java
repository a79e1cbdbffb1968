/*
 * Handles the net-value history reply. It rebuilds fundNetHistory from the fundValues array, one
 * FundNetHistoricalItem per entry, and then posts $12 so the history row in the rebuilt list shows
 * the new entries.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class FundDetailFragment$11 implements INetResponse {
    private FundDetailFragment fragment;

    FundDetailFragment$11(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if(Methods.isFragmentActive(this.fragment)) {
            this.fragment.hideTitleBar();
            if(value != null) {
                JsonObject jo = (JsonObject)value;
                if(ServiceError.handleError(jo, true)) {
                    // Cleared before the empty check. A missing or empty array therefore leaves
                    // the history empty and returns without posting the rebuild.
                    this.fragment.fundNetHistory.clear();
                    JsonArray fundValues = jo.getJsonArray("fundValues");
                    if(fundValues == null || fundValues.size() == 0) {
                        return;
                    }

                    for(int i = 0; i < fundValues.size(); ++i) {
                        JsonObject historyObj = (JsonObject)fundValues.get(i);
                        FundDetailFragment$FundNetHistoricalItem item = new FundDetailFragment$FundNetHistoricalItem();
                        item.date = historyObj.getString("createDate");
                        // The "all" and "unit" values arrive as strings. A missing or non-numeric
                        // value makes Double.parseDouble throw, which ends the loop with only the
                        // earlier entries added.
                        item.accumulatedValue = Double.parseDouble(historyObj.getString("all"));
                        item.unitValue = Double.parseDouble(historyObj.getString("unit"));
                        item.range = historyObj.getString("range");
                        item.code = historyObj.getString("code");
                        fragment.fundNetHistory.add(item);
                    }

                    if(Methods.isFragmentActive(this.fragment)) {
                        this.fragment.getActivity().runOnUiThread(new FundDetailFragment$12(fragment));
                    }
                }
            }
        }

    }
}
