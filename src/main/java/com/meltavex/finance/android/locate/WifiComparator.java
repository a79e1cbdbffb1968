/*
 * Sorts Wi-Fi scan results so the strongest signal comes first, by comparing their level fields.
 */
package com.meltavex.finance.android.locate;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public class WifiComparator implements Comparator {
    public WifiComparator() {
        super();
    }

    // orders scan results by descending signal level
    @Override
    public int compare(Object src, Object dest) {
        int resultValue = 0;
        ScanResult srcResult = (ScanResult) src;
        ScanResult destResult = (ScanResult) dest;
        // Null operands compare equal rather than throwing.
        if (srcResult == null || destResult == null) {
            return resultValue;
        }
        // Negation reverses the order: levels -40 and -70 give compareTo 1, negated to -1, so -40
        // sorts first.
        return -new Integer(srcResult.level).compareTo(new Integer(destResult.level));
    }
}
