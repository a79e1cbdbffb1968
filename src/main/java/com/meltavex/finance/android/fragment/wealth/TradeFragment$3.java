/*
 * Handles the 定期宝 details requested by loadDqbInfo. It stores the investable total as maxAmount,
 * along with the minimum purchase and the product name, then posts TradeFragment$3$1 to refresh
 * the hint.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TradeFragment$3 implements INetResponse {
    final TradeFragment fragment;

    TradeFragment$3 (TradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse (INetRequest request, JsonValue response)
    {
        fragment.hideProgress();
        if (response != null)
        {
            JsonObject result = (JsonObject) response;
            if (ServiceError.handleError(result, true))
            {
                // maxAmount is shown as the investable amount by updateInputHint, and onClick uses
                // it as the upper bound when it is above 0.
                fragment.maxAmount = Methods.parseDouble(result
                        .getString("totalAmount"));
                fragment.minAmount = Methods.parseDouble(result
                        .getString("minAmount"));
                fragment.fundName = result.getString("dqbName");
                if (Methods.isFragmentActive(fragment))
                {
                    fragment.getActivity().runOnUiThread(new TradeFragment$3$1(this));
                }
            }
        }

    }

}
