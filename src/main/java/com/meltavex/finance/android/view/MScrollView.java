/*
 * A ScrollView subclass whose three constructors pass straight to ScrollView. Its onScrollChanged
 * override forwards each scroll change to the superclass unchanged, and ScrollViewListener
 * declares no methods.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {

    public MScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context) {
        super(context);
    }

    private ScrollViewListener scrollListener = null;

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
    }

    public interface ScrollViewListener {
    }

}
