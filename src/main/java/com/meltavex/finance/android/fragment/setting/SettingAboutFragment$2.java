/*
 * Handles the update dialog's postpone button. It closes the dialog, hides the red dot, stores
 * show-red "2" so initViews no longer shows the dot, and sets the activity result to OK.
 */
package com.meltavex.finance.android.fragment.setting;

import android.view.View;

import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class SettingAboutFragment$2 implements View.OnClickListener {
    private SettingAboutFragment fragment;
    private RenrenConceptDialog dialog;

    SettingAboutFragment$2(SettingAboutFragment fragment, RenrenConceptDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.fragment.redDot.setVisibility(View.INVISIBLE);
        SettingManager.getInstance().setVersionUpdateShowRed("2");
        this.fragment.setResultOk();
    }
}
