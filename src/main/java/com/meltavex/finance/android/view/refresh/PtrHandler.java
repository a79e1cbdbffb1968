package com.meltavex.finance.android.view.refresh;

import android.view.View;

public interface PtrHandler {

    /**
     * Asked when a downward drag starts; the pull goes on only if this returns true.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin();
}
