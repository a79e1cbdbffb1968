package com.meltavex.finance.android.view.refresh;

/**
 * How far the content is pulled down, now and before the last move.
 */
public class PtrIndicator {

    private int currentPosY;
    private int lastPosY;

    final void setCurrentPos(int posY) {
        lastPosY = currentPosY;
        currentPosY = posY;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }
}
