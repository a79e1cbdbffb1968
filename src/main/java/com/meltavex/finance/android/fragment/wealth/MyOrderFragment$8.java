/*
 * Filter row with type 2, shown as the fund title: type is set before onRetryClick so the new
 * request uses it; then reload, scroll to top, close popup.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

class MyOrderFragment$8 implements View.OnClickListener {
    private MyOrderFragment fragment;
    MyOrderFragment$8(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.type = 2;
        fragment.updateTitle();
        fragment.onRetryClick();
        fragment.listView.setSelection(0);
        fragment.filterPopup.dismiss();
    }
}
