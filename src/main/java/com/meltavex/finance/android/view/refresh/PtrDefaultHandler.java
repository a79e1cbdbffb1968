package com.meltavex.finance.android.view.refresh;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * Checks whether the view is scrolled to its top.
     *
     * @param view the scrollable view
     * @return true if the view cannot scroll further up
     */
    public static boolean isAtTop(View view) {
        // canScrollVertically is unavailable before API 14. An empty list, or a first row at
        // position 0 not above the top padding, counts as top.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return !(absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop()));
            } else {
                return !(view.getScrollY() > 0);
            }
        } else {
            // If the view cannot scroll up, it is at its top.
            return !view.canScrollVertically(-1);
        }
    }

}
