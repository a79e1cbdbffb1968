/*
 * Keyboard-state listener on the fragment's KeyboardLayout root. State -3 hides the input bar and
 * state -2 shows it. Any other state leaves the bar unchanged.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$3 implements KeyboardLayout.KeyboardStateChangeListener {
    private FundDetailFragment fragment;

    FundDetailFragment$3(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyboardStateChanged(int state) {
        switch(state) {
            case -3:
                this.fragment.inputBar.setVisibility(View.GONE);
                break;
            case -2:
                this.fragment.inputBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
