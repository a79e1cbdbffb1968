/*
 * Handles the portfolio redemption details requested by loadCombineRedeemInfo. It stores the
 * redemption rate bounds, the 活期宝 balance, the holding amount and the minimum redemption. It
 * derives fallbacks from the rates, then posts TradeFragment$8$1 to refresh the hint.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TradeFragment$8 implements INetResponse {
    final TradeFragment fragment;

    TradeFragment$8 (TradeFragment fragment)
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
                fragment.minRate = Methods.parseDouble(result
                        .getString("min"));
                fragment.maxRate = Methods.parseDouble(result
                        .getString("max"));
                fragment.huoqibaoBalance = Methods.parseDouble(result
                        .getString("huoqibaoBalance"));
                fragment.holdingAmount = Methods.parseDouble(result
                        .getString("holdingAmount"));
                fragment.minAmount = Methods.parseDouble(result
                        .getString("redeemMinAmount"));
                // When the server gives no usable minimum, it is derived from the rate: minRate
                // 0.1 with a holding of 5000 gives a minimum of 500.
                if (fragment.minAmount < 0.001f
                        && fragment.minRate > 0.001f)
                {
                    fragment.minAmount = fragment.minRate
                            * fragment.holdingAmount;
                }
                // This is the amount left after redeeming the largest allowed share: maxRate 0.9
                // with a holding of 5000 gives 5000 - 4500 = 500. With maxRate at or below 0.001,
                // retainMinVolume keeps its previous value.
                if (fragment.maxRate > 0.001f)
                {
                    fragment.retainMinVolume = fragment.holdingAmount
                            - (fragment.maxRate * fragment.holdingAmount);
                }
                fragment.fundName = result.getString("name");
                if (Methods.isFragmentActive(fragment))
                {
                    fragment.getActivity().runOnUiThread(new TradeFragment$8$1(this));
                }
            }
        }
    }

}
