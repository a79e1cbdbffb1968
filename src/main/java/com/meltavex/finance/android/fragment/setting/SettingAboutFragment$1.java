/*
 * Top bar listener for the about page: the left button finishes the host activity, and title and
 * right button clicks do nothing.
 */
package com.meltavex.finance.android.fragment.setting;

import com.meltavex.finance.android.view.TopActionBar;

class SettingAboutFragment$1 implements TopActionBar.OnTopBarButtonClickListener {
    private SettingAboutFragment fragment;

    SettingAboutFragment$1(SettingAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftButtonClick() {
        this.fragment.getActivity().finish();
    }

    @Override
    public final void onTitleButtonClick() { //什么都不做
    }

    @Override
    public final void onRightButtonClick() { //什么都不做
    }
}
