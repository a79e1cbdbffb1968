/*
 * A full-size container that inflates the empty/error layout, adds it with FILL_PARENT in both
 * directions, and centres its content.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meltavex.finance.android.R;

public class EmptyErrorView extends LinearLayout {
    /**
     * 内容视图
     */
    private LinearLayout contentView;

    public EmptyErrorView(final Context context) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the only layout params are the ones passed to addView below.
        contentView = (LinearLayout) inflater.inflate(R.layout.ui2_0_empty_error, null);
        this.addView(contentView, params);
        this.setGravity(Gravity.CENTER);
    }
}
