/*
 * Posted to the UI thread by the response handler to stop the list's pull-to-refresh indicator.
 */
package com.meltavex.finance.android.fragment.wealth;

class MyOrderFragment$2$1 implements Runnable {
    private MyOrderFragment$2 outer;
    MyOrderFragment$2$1(MyOrderFragment$2 outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.fragment.listView.stopRefresh();
    }
}
