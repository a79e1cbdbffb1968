/*
 * Wrapper around one tag's view that holds a checked flag and adds the platform checked state to
 * its drawable state, so a checked selector in its background follows TagFlowLayout's selection.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 内部使用-包装Tag
 */
public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state can be merged in without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Refreshes only on a real change, so repeated calls with the same value do nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public final View getContentView() {
        return getChildAt(0);
    }

    public void toggle() {
        setChecked(!checked);
    }
}
