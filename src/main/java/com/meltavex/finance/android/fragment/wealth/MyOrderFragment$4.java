/*
 * Touch listener on the filter popup's layout: any touch that reaches it closes the popup and
 * returns true, so the event is consumed.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.MotionEvent;
import android.view.View;

class MyOrderFragment$4 implements View.OnTouchListener {
    private MyOrderFragment fragment;
    MyOrderFragment$4(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.filterPopup.dismiss();
        return true;
    }
}
