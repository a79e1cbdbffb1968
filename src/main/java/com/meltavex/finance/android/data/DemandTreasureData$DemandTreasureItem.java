/*
 * One record row with ids, dates, risk and holding figures, net value, yield, and lock and redeem
 * flags; it has no parsing logic.
 */
package com.meltavex.finance.android.data;

/**活期宝交易记录的一行*/
public class DemandTreasureData$DemandTreasureItem {
	public String orderId;
	public String itemName;
	public String tradeDate;
	public String tradeType;
	public long createTime;
	public int riskLevel;
	public int holdingDays;
	public double netValue;
	public double yieldRate;
	public boolean isLocked;
	public boolean isRedeemable;
}
