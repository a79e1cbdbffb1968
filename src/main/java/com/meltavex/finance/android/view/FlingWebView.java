/*
 * A WebView that tells a listener when scrolling reaches, or leaves, a point within 20 px of the
 * bottom of the content. The atBottom flag makes sure each transition is reported only once, not
 * on every scroll step.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FlingWebView extends WebView {

    public FlingWebView(Context context) {
        super(context);
    }

    public FlingWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FlingWebView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    private onWebViewFlingListener flingListener;

    public final void setOnWebViewFlingListener(onWebViewFlingListener listener) {
        flingListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 到底部
        if (getContentHeight() * getScale() - (getHeight() + getScrollY()) <= 20) {
            if (atBottom == true)
                return;
            atBottom = true;
            if (flingListener!=null)
                flingListener.onBottomStateChanged(true);
        } else {
            // false is sent only when leaving a previously reported bottom state.
            if (atBottom)
                if (flingListener!=null)
                    flingListener.onBottomStateChanged(false);
            atBottom = false;
        }
    }

    public static interface onWebViewFlingListener {
        public void onBottomStateChanged(boolean isOnbottom);
    }

    private boolean atBottom;
}
