/*
 * Top-bar listener for IdentityHasVerifiedFragment: the left button closes the activity, and the
 * title and right button callbacks do nothing.
 */
package com.meltavex.finance.android.fragment.identityverify;

import com.meltavex.finance.android.view.TopActionBar;

// 顶部标题栏按钮监听
class IdentityHasVerifiedFragment$1 implements TopActionBar.OnTopBarButtonClickListener {
    private IdentityHasVerifiedFragment fragment;

    IdentityHasVerifiedFragment$1(IdentityHasVerifiedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftButtonClick() {
        // Closes the host activity itself, so every fragment it holds goes with it.
        fragment.getActivity().finish();
    }

    @Override
    public final void onTitleButtonClick() {
    }

    @Override
    public final void onRightButtonClick() {
    }
}
