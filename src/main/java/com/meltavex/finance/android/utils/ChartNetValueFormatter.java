/*
 * Formats chart values with the parent's four-decimal pattern, whatever type is passed, and drops
 * the percent sign; 1.5 becomes 1.5000.
 */
package com.meltavex.finance.android.utils;

public class ChartNetValueFormatter extends ChartValueFormatter {
    public ChartNetValueFormatter(int type) {
        super(4);
    }

    @Override
    public String getFormattedValue(float value) {
        return this.formatter.format(value);
    }
}
