/*
 * Callbacks from PtrFrameLayout for each status change, meaning reset, prepare, begin and
 * complete, and for every change of pull position.
 */
package com.meltavex.finance.android.view.refresh;

public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
