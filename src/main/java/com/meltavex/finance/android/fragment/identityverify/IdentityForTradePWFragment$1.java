/*
 * Top-bar listener for IdentityForTradePWFragment: only the left button acts, and the title and
 * right button callbacks are empty.
 */
package com.meltavex.finance.android.fragment.identityverify;

import com.meltavex.finance.android.view.TopActionBar;

// 顶部标题栏按钮监听
class IdentityForTradePWFragment$1 implements TopActionBar.OnTopBarButtonClickListener {
    private IdentityForTradePWFragment fragment;

    IdentityForTradePWFragment$1(IdentityForTradePWFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftButtonClick() {
        // Finishes the whole host activity, not just this fragment, and sets no result first.
        fragment.getActivity().finish();
    }

    @Override
    public final void onTitleButtonClick() {
    }

    @Override
    public final void onRightButtonClick() {
    }
}
