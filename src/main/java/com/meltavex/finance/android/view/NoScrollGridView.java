/*
 * A GridView that reports the full height of all its rows instead of a scrollable window, so it
 * can sit inside another scrolling container.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the largest size that fits is
        // Integer.MAX_VALUE shifted right by two. AT_MOST with that bound lets the grid grow to
        // its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
