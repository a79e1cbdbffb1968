/*
 * Click handler for one bank card item. It moves the highlight from the previously selected item
 * to this one, clears the 活期宝 highlight, and makes this card the payment method with payMethod 2.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.utils.SettingManager;

class TradeFragment$6 implements View.OnClickListener {
    private TradeFragment fragment;

    private RelativeLayout layout;

    private BankCardInfo info;

    TradeFragment$6 (TradeFragment fragment, RelativeLayout layout, BankCardInfo info)
    {
        this.fragment = fragment;
        this.layout = layout;
        this.info = info;
    }

    @Override
    public void onClick (View v)
    {
        // selectedCardLayout is null before the first card click. Afterwards it may be this same
        // layout, which is simply reset and then reselected.
        if (fragment.selectedCardLayout != null)
        {
            fragment.selectedCardLayout
                    .setBackgroundResource(R.drawable.card_normal_corner_background);
        }
        fragment.selectedCardLayout = layout;
        fragment.selectedCardLayout
                .setBackgroundResource(R.drawable.card_selected_corner_background);
        fragment.huoqibaoLayout
                .setBackgroundResource(R.drawable.card_normal_corner_background);
        fragment.selectedCard = info;
        fragment.payMethod = 2;
        // Persisting false makes the next card list load preselect the first card instead of 活期宝.
        SettingManager.getInstance().setTradeBy(false);
    }

}
