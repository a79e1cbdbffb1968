/*
 * Handles the portfolio purchase details requested by loadCombineBuyInfo. It stores the 活期宝
 * balance, the purchase limits and the name, then posts TradeFragment$7$1 to refresh the hint.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TradeFragment$7 implements INetResponse {
    final TradeFragment fragment;

    TradeFragment$7 (TradeFragment fragment)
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
                // No fee is read here: updateInputHint hides the fee row for portfolios, and the
                // fee for the confirm screen comes from the order response in TradeFragment$11.
                fragment.huoqibaoBalance = Methods.parseDouble(result
                        .getString("huoqibaoBalance"));
                fragment.minAmount = Methods.parseDouble(result
                        .getString("purchaseMinAmount"));
                fragment.maxAmount = Methods.parseDouble(result
                        .getString("purchaseMaxAmount"));
                fragment.fundName = result.getString("name");
                if (Methods.isFragmentActive(fragment))
                {
                    fragment.getActivity().runOnUiThread(new TradeFragment$7$1(this));
                }
            }
        }

    }

}
