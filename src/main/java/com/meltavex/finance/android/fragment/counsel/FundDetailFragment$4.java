/*
 * Touch listener on the detail list. Any touch shows the input bar again if it is hidden (8 is
 * View.GONE) and then hides the soft keyboard. The activity must have a focused view, because
 * getCurrentFocus() is used directly. The touch counts as consumed only when
 * hideSoftInputFromWindow reports that it closed the keyboard.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FundDetailFragment$4 implements View.OnTouchListener {
    private FundDetailFragment fragment;

    FundDetailFragment$4(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(this.fragment.inputBar.getVisibility() == 8) {
            this.fragment.inputBar.setVisibility(View.VISIBLE);
        }

        InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
        return imm.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
    }
}
