/*
 * Top bar listener for the password screen: only the left button acts, finishing the activity with
 * RESULT_CANCELED so the caller's onActivityResult sees a cancel, while right and title clicks do
 * nothing.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;

import com.meltavex.finance.android.view.TopActionBar;

class SetTradePasswordFragment$2 implements TopActionBar.OnTopBarButtonClickListener {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$2(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRightButtonClick() {
    }

    @Override
    public final void onTitleButtonClick() {
    }

    @Override
    public final void onLeftButtonClick() {
        fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getActivity().finish();
    }
}
