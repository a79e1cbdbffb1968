/*
 * Stores one grid point's centre, its 1-based index in reading order, and its draw state: 0
 * normal, 1 checked, 2 error. column and row derive the 0-based grid position from the index.
 */
package com.meltavex.finance.android.view;

public class LocusPoint {

    public static int STATE_NORMAL;
    public static int STATE_CHECKED;
    public static int STATE_ERROR;
    public int state;
    public float x;
    public float y;
    public int index;

    static {
        STATE_NORMAL = 0;
        STATE_CHECKED = 1;
        STATE_ERROR = 2;
    }

    public LocusPoint() {
        state = 0;
        index = 0;
    }

    public LocusPoint(float x, float y, int index) {
        state = 0;
        this.index = 0;
        this.x = x;
        this.y = y;
        this.index = index;
    }

    /**
     * Example: index 6 gives column 2 and row 1.
     */
    public final int column() {
        return (index - 1) % 3;
    }

    public final int row() {
        return (index - 1) / 3;
    }
}
