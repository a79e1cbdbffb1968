/*
 * Handles the single-fund redemption details requested by loadFundDetail. It stores the holding,
 * the minimum to keep, the redemption fee, the 活期宝 balance, the minimum redemption and the name on
 * the fragment. It then posts TradeFragment$2$1 so that updateInputHint shows them.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TradeFragment$2 implements INetResponse{
    final TradeFragment fragment;
    
    TradeFragment$2 (TradeFragment fragment){
        this.fragment=fragment;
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
                // Holding and limits are share counts here, which is why the hint and input title
                // for this case speak of 份.
                fragment.holdingAmount = Methods.parseDouble(result
                        .getString("holdingVolumn"));
                String retainMinStr = result.getString("retainMinVolumn");
                // A value below 0.001, such as "0", makes updateInputHint show only the minimum
                // redemption.
                fragment.retainMinVolume = Methods.parseDouble(retainMinStr);
                fragment.feeRate = (float) Methods.parseDouble(result
                        .getString("rateRedeem"));
                fragment.huoqibaoBalance = Methods.parseDouble(result
                        .getString("huoqibaoBalance"));
                fragment.minAmount = Methods.parseDouble(result
                        .getString("redeemMinVolume"));
                fragment.fundName = result.getString("name");
                if (Methods.isFragmentActive(fragment))
                {
                    fragment.getActivity().runOnUiThread(new TradeFragment$2$1(this));
                }
            }
        }
        
    }
    
}
