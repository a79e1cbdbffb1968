/*
 * UI-thread success step that runs after a page of orders has been appended: it stops both list
 * indicators, sets paging from lastId, shows the rows and fills the sticky header.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.fragment.wealth.model.OrderData;
import com.meltavex.finance.android.utils.Methods;

class MyOrderFragment$2$2 implements Runnable {
    private MyOrderFragment$2 outer;
    MyOrderFragment$2$2(MyOrderFragment$2 outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.fragment.listView.stopRefresh();
        outer.fragment.listView.stopLoadMore();
        // lastId 0 means no further page; the toast appears only if something is already listed,
        // and load-more is then turned off.
        if (outer.fragment.lastId == 0) {
            if(outer.fragment.orders.size() > 0) {
                Methods.showShortToast("没有更多了");
            }
            outer.fragment.listView.setPullLoadEnable(false);
        } else {
            outer.fragment.listView.setPullLoadEnable(true);
        }
        
        outer.fragment.adapter.setItems(outer.fragment.orders);
        if(outer.fragment.orders.size() > 0) {
            outer.fragment.showEmptyTip(false);
            // Entry 0 is always a month title after a reset, so the sticky header starts on the
            // newest month.
            OrderData.OrderDataItem title = (OrderData.OrderDataItem) outer.fragment.orders.get(0);
            outer.fragment.stickyYearMonthText.setText(title.year
                    + "年" + title.month + "月");
            outer.fragment.stickySummaryText.setText("买入" + title.totalIn + "元 赎回"
                    + title.totalOut + "元");
        } else {
            outer.fragment.showEmptyTip(true);
        }
    }
}
