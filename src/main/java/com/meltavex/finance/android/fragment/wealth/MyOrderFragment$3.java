/*
 * Title click handler, registered only when fromType is 0: it builds a fresh filter popup, shows
 * it below the title shifted 20 pixels left, and points the title's right-hand arrow up.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.TopActionBar;

class MyOrderFragment$3 implements TopActionBar.OnTopBarTitleClickListener {
    private MyOrderFragment fragment;
    MyOrderFragment$3(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onTitleClick(View view) {
        fragment.showFilterPopup();
        fragment.filterPopup.showAsDropDown(view, -20, 0);
        fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
    }
}
