/*
 * Runs whenever the filter popup closes, whatever the cause, and points the title's right-hand
 * arrow back down, undoing the change made on opening.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.widget.PopupWindow;

import com.meltavex.finance.android.R;

class MyOrderFragment$5 implements PopupWindow.OnDismissListener {
    private MyOrderFragment fragment;
    MyOrderFragment$5(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
    }
}
