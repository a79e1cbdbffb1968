/*
 * Top-bar listener for ChangePasswordFragment: only the left button acts, and the title and right
 * button callbacks are empty.
 */
package com.meltavex.finance.android.fragment.login;

import com.meltavex.finance.android.view.TopActionBar;

// 顶部标题栏按钮监听
class ChangePasswordFragment$1 implements TopActionBar.OnTopBarButtonClickListener {
    private ChangePasswordFragment fragment;

    ChangePasswordFragment$1(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftButtonClick() {
        // Ends the whole host activity, so any password typed so far is discarded.
        fragment.getActivity().finish();    // 结束activity
    }

    @Override
    public final void onTitleButtonClick() {
    }

    @Override
    public final void onRightButtonClick() {
    }
}
