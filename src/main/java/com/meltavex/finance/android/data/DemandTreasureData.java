package com.meltavex.finance.android.data;

/**活期宝/定期宝交易数据*/
public class DemandTreasureData {

	/**定期宝交易详情*/
	public static class DingqibaoTradeDetail {
	}
}
