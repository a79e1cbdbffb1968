/*
 * Receives the answer to a single-fund purchase order sent from TradeFragment.onClick. On success
 * it stores the returned purchase fee and opens the buy confirm screen with the order id and
 * confirm time.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Fund purchase response. cardId holds the card id from onClick (0 for 活期宝). isTransfer is always
 * passed as false here.
 */
class TradeFragment$9 implements INetResponse {
    private TradeFragment fragment;

    private long cardId;

    private double amount;

    private String payMethodLabel;

    TradeFragment$9 (TradeFragment fragment, long cardId, double amount, String payMethodLabel)
    {
        this.fragment = fragment;
        this.cardId = cardId;
        this.amount = amount;
        this.payMethodLabel = payMethodLabel;
    }

    @Override
    public final void onResponse (INetRequest request, JsonValue response)
    {
        fragment.hideProgress();
        if (response != null)
        {
            JsonObject result = (JsonObject) response;
            // Errors are handed to ServiceError with true. The amount shown later is the value
            // parsed in onClick, not a value from the response.
            if (ServiceError.handleError(result, true))
            {
                long investOrderId = result.getNum("investOrderId");
                long confirmTime = result.getNum("confirmTime");
                fragment.feeRate = (float) Methods.parseDouble(result
                        .getString("feeApply"));
                // The literals 1 and 0 are the tradeType and combineType of the only path that
                // creates this class.
                ConfirmTradeDetailFragment.startBuyConfirm(fragment.activity,
                        1, 0, fragment.fundName, cardId,
                        investOrderId, amount, fragment.feeRate, confirmTime, payMethodLabel,false);
            }
        }
    }

}
