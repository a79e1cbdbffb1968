/*
 * Receives the answer to a single-fund redemption order sent from TradeFragment.onClick. On
 * success it stores the redemption fee and opens the redemption confirm screen. Codes 108021 and
 * 108022 open a dialog that can fill in a limit, and any other code is shown as a toast of its msg
 * text.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Fund redemption response. cardId holds the card id passed from onClick (0 for 活期宝), and amount
 * is the typed amount, not the -1 sent for a full redemption.
 */
class TradeFragment$10 implements INetResponse{
    private TradeFragment fragment;
    private long cardId;
    private double amount;
    private String payMethodLabel;
    
    TradeFragment$10 (TradeFragment fragment,long cardId,double amount,String payMethodLabel){
        this.fragment=fragment;
        this.cardId = cardId;
        this.amount = amount;
        this.payMethodLabel =payMethodLabel;
    }
    @Override
    public final void onResponse (INetRequest request, JsonValue response)
    {
        fragment.hideProgress();
        if (response != null)
        {
            JsonObject result = (JsonObject) response;
            // Unlike the purchase responses, this passes false, and error results fall through to
            // the code checks below.
            if (ServiceError.handleError(result, false))
            {
                fragment.feeRate = (float) Methods.parseDouble(result
                        .getString("feeRedeem"));
                long orderIds = result.getNum("orderIds");
                long confirmTime = result.getNum("confirmTime");
                // The literals 2 and 0 are the tradeType and combineType of the only path that
                // builds this class.
                ConfirmTradeDetailFragment.startRedeemConfirm(fragment.activity,
                        2, 0, fragment.fundName, cardId,
                        orderIds, amount, fragment.feeRate, confirmTime, payMethodLabel);
            }
            else if (result.containsKey("code"))
            {
                // Example: with minAmount 10.0, the dialog's confirm button writes "10.0" into the
                // amount field, the text that String.valueOf produces.
                if (result.getNum("code") == 108021)
                {
                    fragment.showConfirmDialog("赎回份额少于最小赎回份额",
                            String.valueOf(fragment.minAmount));
                }
                else if (result.getNum("code") == 108022)
                {
                    // Here the fallback is the whole holding, so resubmitting it lands within
                    // 0.001 of holdingAmount and onClick sends -1 for a full redemption.
                    fragment.showConfirmDialog("赎回后剩余基金份额少于最小持有份额,请全部赎回",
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
