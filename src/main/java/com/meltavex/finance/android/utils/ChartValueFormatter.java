/*
 * Formats chart values as percentages for the charting library, with the number of decimal places
 * picked by a constructor argument.
 */
package com.meltavex.finance.android.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class ChartValueFormatter implements ValueFormatter {
    protected DecimalFormat formatter;

    /**
     * No fraction digits, so values are rounded to whole numbers; 12.6 gives 13%.
     */
    public ChartValueFormatter() {
        this.formatter = new DecimalFormat("#######");
    }

    /**
     * Values 1 to 4 fix that many decimals, so 2 turns 3.14159 into 3.14%. -1 uses the locale's
     * default pattern. Any other value shows up to two decimals and drops trailing zeros, so 2.50
     * gives 2.5%.
     */
    public ChartValueFormatter(int number) {
        switch (number) {
            case 1:
                this.formatter = new DecimalFormat("######0.0");
                return;
            case 2:
                this.formatter = new DecimalFormat("######0.00");
                return;
            case 3:
                this.formatter = new DecimalFormat("######0.000");
                return;
            case 4:
                this.formatter = new DecimalFormat("######0.0000");
                return;
            case -1:
                this.formatter = new DecimalFormat();
                return;
            default:
                this.formatter = new DecimalFormat("######0.##");
                return;
        }
    }

    @Override
    public String getFormattedValue(float value) {
        return this.formatter.format(value) + "%";
    }
}
