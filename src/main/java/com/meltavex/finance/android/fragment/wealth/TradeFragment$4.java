/*
 * Handles the single-fund purchase details requested by loadRateInfo. It stores the fee rate, the
 * 活期宝 balance, the purchase limits and the name, then posts TradeFragment$4$1 so that
 * updateInputHint shows them.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.text.TextUtils;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TradeFragment$4 implements INetResponse {
    final TradeFragment fragment;

    TradeFragment$4 (TradeFragment fragment)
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
                String feeRateStr = result.getString("rateApply");
                // The rate arrives with a percent sign. Stripping it lets it parse, e.g. "1.5%"
                // becomes 1.5, and updateInputHint adds its own % when it displays the rate. The
                // empty check keeps replace from running on a null string.
                if (TextUtils.isEmpty(feeRateStr) == false)
                {
                    feeRateStr = feeRateStr.replace("%", "");
                }
                fragment.feeRate = (float) Methods.parseDouble(feeRateStr);
                fragment.huoqibaoBalance = Methods.parseDouble(result
                        .getString("huoqibaoBalance"));
                fragment.minAmount = Methods.parseDouble(result
                        .getString("purchaseMinAmount"));
                fragment.maxAmount = Methods.parseDouble(result
                        .getString("purchaseMaxAmount"));
                fragment.fundName = result.getString("name");
                if (Methods.isFragmentActive(fragment))
                {
                    fragment.getActivity().runOnUiThread(new TradeFragment$4$1(this));
                }
            }
        }
    }
}
