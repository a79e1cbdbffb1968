/*
 * UI-thread failure step for a response that handleError rejects: it stops both indicators and
 * turns off load-more. Only code 104000 pushes the current orders to the adapter and shows the
 * empty tip; any other code leaves the list as it was.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.mobile.android.json.JsonObject;

class MyOrderFragment$2$3 implements Runnable {
    private MyOrderFragment$2 outer;
    private JsonObject response;
    MyOrderFragment$2$3(MyOrderFragment$2 outer, JsonObject response) {
        this.outer = outer;
        this.response = response;
    }
    @Override
    public void run() {
        outer.fragment.listView.stopRefresh();
        outer.fragment.listView.stopLoadMore();
        outer.fragment.listView.setPullLoadEnable(false);
        if (response.getNum("code") == 104000L) { // 用户暂无订单
            outer.fragment.adapter.setItems(outer.fragment.orders);
            outer.fragment.showEmptyTip(true);
        }
    }
}
