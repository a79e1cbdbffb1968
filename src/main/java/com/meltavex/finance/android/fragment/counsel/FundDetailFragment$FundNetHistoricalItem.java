/*
 * One net-value history entry, filled by $11 from the fundValues reply. Unit and accumulated
 * values are parsed to doubles; the other fields stay strings.
 */
package com.meltavex.finance.android.fragment.counsel;

public class FundDetailFragment$FundNetHistoricalItem {
    public String date;
    public String range;
    public double unitValue; //单位净值
    public double accumulatedValue;//累计净值
    public String code;
}
