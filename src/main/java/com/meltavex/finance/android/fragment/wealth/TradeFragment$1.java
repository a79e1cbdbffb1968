/*
 * Handles the bank card list response that starts the screen's load sequence. It rebuilds
 * fragment.bankCards from the "cards" array, records whether any card is bound, and posts
 * TradeFragment$1$1 to redraw the list. Then, whether or not cards came back, it requests the
 * product details that match tradeType and combineType. That response fills the limits used by
 * updateInputHint.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.text.TextUtils;

import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TradeFragment$1 implements INetResponse{
    final TradeFragment fragment;
    TradeFragment$1 (TradeFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public final void onResponse (INetRequest request, JsonValue response)
    {
        fragment.hideProgress();
        if (response != null)
        {
            final JsonObject result = (JsonObject) response;
            if (ServiceError.handleError(result, true))
            {
                JsonArray cards = result.getJsonArray("cards");
                // Cleared before parsing so that a reload from onRetryClick replaces the previous
                // list instead of appending to it.
                fragment.bankCards.clear();
                if (cards != null && cards.size() > 0)
                {
                    SettingManager.getInstance().setBankCardBound(true);
                    for (int i = 0; i < cards.size(); i++)
                    {
                        JsonObject card = (JsonObject) cards.get(i);
                        BankCardInfo cardInfo = new BankCardInfo();
                        cardInfo.cardId = (int) card.getNum("id");
                        cardInfo.bankName = card.getString("bankName");
                        cardInfo.cardNumber = card.getString("tailNum");
                        // Fields and keys do not line up by name: cardType receives bankLogoUrl
                        // and ownerName receives bankIconUrlOld, and ownerName is the URL that
                        // addBankCardView loads as the bank icon.
                        cardInfo.cardType = card.getString("bankLogoUrl");
                        cardInfo.ownerName = card.getString("bankIconUrlOld");
                        // An empty bankIconUrlOld falls back to the bankLogoUrl value, so the icon
                        // still has a source.
                        if (TextUtils.isEmpty(cardInfo.ownerName))
                        {
                            cardInfo.ownerName = cardInfo.cardType;
                        }
                        fragment.bankCards.add(cardInfo);
                    }
                    // The list is redrawn only while the fragment is still active; the parsed
                    // cards stay in bankCards either way.
                    if (Methods.isFragmentActive(fragment))
                    {
                        fragment.getActivity().runOnUiThread(new TradeFragment$1$1(this));
                    }
                }
                else
                {
                    SettingManager.getInstance().setBankCardBound(false);
                    Methods.showShortToast("请绑卡后继续购买");
                }
                // Routing: type 4 loads 定期宝 info. A portfolio (combineType 1) loads buy info for
                // type 1 and redeem info otherwise. A single fund loads rate info for type 1 and
                // fund details otherwise. For example, type 2 with combineType 0 calls
                // loadFundDetail.
                if (fragment.tradeType == 4)
                {
                    fragment.loadDqbInfo();
                }
                else if (fragment.combineType == 1)
                {
                    if (fragment.tradeType == 1)
                    {
                        TradeFragment.loadCombineBuyInfo(fragment);
                    }
                    else
                    {
                        TradeFragment.loadCombineRedeemInfo(fragment);
                    }
                }
                else
                {
                    if (fragment.tradeType == 1)
                    {
                        fragment.loadRateInfo();
                    }
                    else
                    {
                        fragment.loadFundDetail();
                    }
                }

            }
        }
        
    }
    
}
