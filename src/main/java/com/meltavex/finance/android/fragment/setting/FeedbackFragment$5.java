/*
 * Click handler for the exit dialog button that discards the edit by finishing the feedback
 * fragment.
 */
package com.meltavex.finance.android.fragment.setting;

import android.view.View;

class FeedbackFragment$5 implements View.OnClickListener {
    private FeedbackFragment fragment;

    FeedbackFragment$5(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finish();
    }
}
