/*
 * One comparison row: a period label, the current fund's value and the comparison fund's
 * baseValue.
 */
package com.meltavex.finance.android.fragment.counsel;

public class FundDetailFragment$FundCompareItem {
    public String period;
    public String value;
    public String baseValue;
}
