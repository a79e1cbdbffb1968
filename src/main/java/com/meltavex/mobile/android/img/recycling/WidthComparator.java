/*
 * Orders WhiteNameItems by ascending mWidth through plain subtraction. A result of 0 means equal
 * widths, which removeDuplicateWidths uses to drop repeats.
 */
package com.meltavex.mobile.android.img.recycling;

import java.util.Comparator;

final class WidthComparator implements Comparator {
    @Override
    final public int compare(Object a, Object b) {
        return ((ReducableImageUtil$WhiteNameItem) a).mWidth - ((ReducableImageUtil$WhiteNameItem) b).mWidth;
    }
}
