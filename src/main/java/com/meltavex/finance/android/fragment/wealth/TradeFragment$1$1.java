/*
 * Rebuilds the bank card list on the UI thread after TradeFragment$1 has refilled
 * fragment.bankCards, and picks the default payment method. For trade types other than 4, the
 * persisted trade-by flag decides: when it is set, 活期宝 is clicked and every card is added
 * unselected; otherwise the first card is added already selected. Type 4 always preselects the
 * first card.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.utils.SettingManager;

class TradeFragment$1$1 implements Runnable{
    private TradeFragment$1 outer;
    TradeFragment$1$1(TradeFragment$1 outer){
        this.outer=outer;
    }
    @Override
    public void run ()
    {
        outer.fragment.cardListLayout.removeAllViews();
        if(outer.fragment.tradeType !=4){
            // The flag is set to true by the 活期宝 click in TradeFragment.onClick and to false by a
            // card click in TradeFragment$6, so the last choice is restored here.
            if (SettingManager.getInstance().isTradeBy())
            {
                // 点击转入到页面购买，进入页面就默认选中了活期宝
                outer.fragment.huoqibaoLayout.performClick();
                // 活期宝 was clicked before any card was added, so that click handler's loop over
                // cardListLayout found no card items to un-highlight.
                for (int i = 0; i < outer.fragment.bankCards.size(); i++)
                {
                    outer.fragment.addBankCard((BankCardInfo) outer.fragment.bankCards
                            .get(i));
                }
            }
            else
            {
                for (int i = 0; i < outer.fragment.bankCards.size(); i++)
                {
                    if (i == 0)
                    {
                        // Passing true makes addBankCardView click the new item, which sets
                        // payMethod to 2 and selectedCard to this card.
                        outer.fragment.addBankCardView((BankCardInfo) outer.fragment.bankCards
                                .get(i), true);
                    }
                    else
                    {
                        outer.fragment.addBankCard((BankCardInfo) outer.fragment.bankCards
                                .get(i));
                    }
                }
            }
            
        }else{
            for (int i = 0; i < outer.fragment.bankCards.size(); i++)
            {
                if (i == 0)
                {
                    outer.fragment.addBankCardView((BankCardInfo) outer.fragment.bankCards
                            .get(i), true);
                }
                else
                {
                    outer.fragment.addBankCard((BankCardInfo) outer.fragment.bankCards
                            .get(i));
                }
            }
        }
        // Once at least one card is listed, the entry for binding a new card is hidden.
        if (outer.fragment.bankCards.size() > 0)
        {
            outer.fragment.addCardLayout.setVisibility(View.GONE);
        }
    }
    
}
