package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 定期宝 purchase response. Built from onClick with the card id, the whole-number amount and the card
 * label, stored here as cardId, amount and payMethodLabel.
 */
class TradeFragment$5 implements INetResponse {
    private TradeFragment fragment;

    private long cardId;

    private int amount;

    private String payMethodLabel;

    TradeFragment$5 (TradeFragment fragment, long cardId, int amount, String payMethodLabel)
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
            if (ServiceError.handleError(result, true))
            {
                long dqbInvestOrderId = result.getNum("dqbInvestOrderId");
                long confirmTime = result.getNum("confirmTime");
                long loanStartDate = result.getNum("loanStartDate");
                long loanEndDate = result.getNum("loanEndDate");
                long paymentDate = result.getNum("paymentDate");
                // Passes both the product id (fragment.fundId) and the card id (this.cardId), plus
                // the loan dates returned by the server.
                ConfirmTradeDetailFragment.startPurchaseBenefitConfirm(fragment.activity,
                        fragment.fundId, dqbInvestOrderId, fragment.fundName, cardId,
                        amount, confirmTime, loanStartDate, loanEndDate, paymentDate,
                        payMethodLabel);
            }
        }

    }

}
