/*
 * Filter row with type 1, shown as the portfolio title: type is set before onRetryClick so the new
 * request uses it; then reload, scroll to top, close popup.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

class MyOrderFragment$7 implements View.OnClickListener {
    private MyOrderFragment fragment;
    MyOrderFragment$7(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.type = 1;
        fragment.updateTitle();
        fragment.onRetryClick();
        fragment.listView.setSelection(0);
        fragment.filterPopup.dismiss();
    }
}
