/*
 * Handles the top bar's back button. The page closes at once when both the feedback and contact
 * fields are blank after trimming; otherwise the fragment's exit confirmation dialog is shown.
 */
package com.meltavex.finance.android.fragment.setting;

import android.text.TextUtils;

import com.meltavex.finance.android.view.TopActionBar;

class FeedbackFragment$2 implements TopActionBar.OnLeftButtonClickListener {
    private FeedbackFragment fragment;

    FeedbackFragment$2(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftButtonClick() {
        if(TextUtils.isEmpty(this.fragment.feedbackEdit.getText().toString().trim()) && TextUtils.isEmpty(this.fragment.contactEdit.getText().toString().trim())) {
            this.fragment.finish();
        } else {
            this.fragment.showExitDialog();
        }

    }
}
