/*
 * Touch listener on the comment input. Each touch hides the input bar, focuses the input and
 * forces the soft keyboard open. It returns false, so the touch still reaches the EditText's own
 * handling, including the click listener in $1.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FundDetailFragment$2 implements View.OnTouchListener {
    private FundDetailFragment fragment;

    FundDetailFragment$2(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.inputBar.setVisibility(View.GONE);
        this.fragment.commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService("input_method");
        imm.showSoftInput(this.fragment.commentInput, InputMethodManager.SHOW_FORCED);
        return false;
    }
}
