/*
 * Handles picks in the "more" bottom dialog, whose items initViews builds in the order managers,
 * announcements, share. Every pick builds the same extras: fund code, currency flag and the two
 * raw fund JSON strings. Only positions 0 and 1 pass these extras on, opening FundManagerFragment
 * or AnnouncementFragment. Position 2 calls shareFund, and any other position does nothing.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;

import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.view.BottomDialog;

class FundDetailFragment$6 implements BottomDialog.onPositionClickListener {
    private FundDetailFragment fragment;

    FundDetailFragment$6(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionClick(int position) {
        Bundle extras = new Bundle();
        extras.putString("argFundCode", this.fragment.fundCode);
        extras.putBoolean("argIsCurrency", this.fragment.isCurrency);
        extras.putString("strCurrentFundInfo", this.fragment.currentFundInfo);
        extras.putString("strCompareFundInfo", this.fragment.compareFundInfo);
        switch(position) {
            case 0:
                TerminalTitleActivity.start(this.fragment.getActivity(), FundManagerFragment.class, extras);
                break;
            case 1:
                TerminalTitleActivity.start(this.fragment.getActivity(), AnnouncementFragment.class, extras);
                break;
            case 2:
                this.fragment.shareFund();
                break;
            default:
                break;
        }

    }
}
