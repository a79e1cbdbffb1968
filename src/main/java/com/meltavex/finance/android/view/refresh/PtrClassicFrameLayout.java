/*
 * Builds a PtrFrameLayout that, from each constructor, creates a PtrClassicDefaultHeader.
 */
package com.meltavex.finance.android.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader headerView;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        headerView = new PtrClassicDefaultHeader(getContext());
        // The same header is set as the header view and registered as a UI handler, so the frame's
        // refresh callbacks update what the user sees.
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
    }
}
