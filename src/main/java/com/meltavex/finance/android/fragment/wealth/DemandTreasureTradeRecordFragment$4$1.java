/*
 * Runs on the UI thread after a successful list response: a parsed list goes to the adapter's
 * setItems, while a null list shows the empty view with its no-records message.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.R;

import java.util.List;

class DemandTreasureTradeRecordFragment$4$1 implements Runnable {
    private DemandTreasureTradeRecordFragment$4 outer;
    private List items;

    DemandTreasureTradeRecordFragment$4$1(DemandTreasureTradeRecordFragment$4 outer, List items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public void run() {
        if (items != null) {
            outer.fragment.adapter.setItems(items);
        } else {
            // parseTradeRecords returns null when the response has no monthly records.
            outer.fragment.recordListView.showEmptyView(R.drawable.common_tip_icon_empty_bg, "主人，您的活期宝木有交易记录哦~");
        }
    }
}
