/*
 * Fields of one trade detail; amount and status are kept as strings, while the times, income and
 * shares are longs.
 */
package com.meltavex.finance.android.data;

/**活期宝交易详情*/
public class DemandTreasureData$HuoqibaoTradeDetail {
	public String orderId;
	public String tradeDate;
	public String tradeType;
	public String amount;
	public String status;
	public String fundCode;
	public String fundName;
	public int direction;
	public long createTime;
	public long finishTime;
	public long income;
	public long shares;
}
