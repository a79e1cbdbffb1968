/*
 * Click listener for one order row, holding the adapter and that row's item. On click it opens
 * TradeDetailFragment with the adapter's context and the item's id, passing 0 for scope 1 and 1
 * for scope 2.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.wealth.model.OrderData;

class MyOrderAdapter$1 implements View.OnClickListener {
    private MyOrderAdapter adapter;
    private OrderData.OrderDataItem item;
    MyOrderAdapter$1(MyOrderAdapter adapter, OrderData.OrderDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // Any scope other than 1 or 2 makes the click do nothing.
        if (item.scope == 1) {
            TradeDetailFragment.start(
            		adapter.mContext, item.id, 0);
        } else if (item.scope == 2) {
            TradeDetailFragment.start(
            		adapter.mContext, item.id, 1);
        }
    }
}
