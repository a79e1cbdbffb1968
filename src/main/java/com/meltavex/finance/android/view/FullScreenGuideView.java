/*
 * Holds an optional click callback and a dismiss-after-click flag. GuideClickListener first
 * forwards a click to that callback, then calls dismiss when the flag is set.
 */
package com.meltavex.finance.android.view;

import android.view.View;

public class FullScreenGuideView {
    private View.OnClickListener onClickListener;
    private boolean dismissAfterClick;

    public final void dismiss() {
    }

    public static interface ViewDismissListener {

    }

    /**
     * Reads guideView's private fields directly, so guideView must be set before any click
     * arrives.
     */
    static class GuideClickListener implements View.OnClickListener {
        private FullScreenGuideView guideView;

        @Override
        public void onClick(View v) {
            if (null != guideView.onClickListener) {
                guideView.onClickListener.onClick(v);
            }
            if (guideView.dismissAfterClick) {
                guideView.dismiss();
            }
        }
    }
}
