/*
 * Receives the answer to a portfolio redemption order. On success it stores the redemption fee and
 * opens the redemption confirm screen. Codes 108023 and 108024 open a dialog whose confirm button
 * fills in a limit, and any other code is shown as its msg text.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Combination redemption response. cardId holds the card id from onClick, and amount is the typed
 * amount.
 */
class TradeFragment$12 implements INetResponse{
    private TradeFragment fragment;
    private long cardId;
    private double amount;
    private String payMethodLabel;
    
    TradeFragment$12 (TradeFragment fragment,long cardId,double amount,String payMethodLabel){
        this.fragment=fragment;
        this.cardId = cardId;
        this.amount = amount;
        this.payMethodLabel=payMethodLabel;
    }
    @Override
    public final void onResponse (INetRequest request, JsonValue response)
    {
        fragment.hideProgress();
        if (response != null)
        {
            JsonObject result = (JsonObject) response;
            // As in TradeFragment$10, false is passed here, and errors are then sorted by code
            // below.
            if (ServiceError.handleError(result, false))
            {
                long orderIds = result.getNum("orderIds");
                long confirmTime = result.getNum("confirmTime");
                fragment.feeRate = (float) Methods.parseDouble(result
                        .getString("feeRedeem"));
                // The literals 2 and 1 are the tradeType and combineType of the only path that
                // creates this class.
                ConfirmTradeDetailFragment.startRedeemConfirm(fragment.activity,
                        2, 1, fragment.fundName, cardId,
                        orderIds, amount, fragment.feeRate, confirmTime, payMethodLabel);
            }
            else if (result.containsKey("code"))
            {
                // Values are money for a portfolio: with minAmount 50.0, confirming the dialog
                // writes "50.0" into the amount field.
                if (result.getNum("code") == 108023)
                {
                    fragment.showConfirmDialog("赎回金额少于最小赎回金额",
                            String.valueOf(fragment.minAmount));
                }
                else if (result.getNum("code") == 108024)
                {
                    // The fallback is the whole holding; resubmitting it lands within 0.001 of
                    // holdingAmount, so onClick sends -1 for a full redemption.
                    fragment.showConfirmDialog("赎回后剩余组合金额少于最小持有金额,请全部赎回",
                            String.valueOf(fragment.holdingAmount));
                }
                else
                {
                    Methods.showShortToast(result.getString("msg"));
                }
            }
        }
    }
    
}
