/*
 * Maps each FundItem to an int id chosen by its fundType, and RatePinnerAdapter.convert switches
 * on those same ints. Every item reports view type 0, and the reported type count is 5.
 */
package com.meltavex.finance.android.fragment.counsel;

// 表示列表中一种view类型的生成器类
public class RatePinnerAdapter$CoustomTypeSupport implements MultiItemTypeSupport {
	@Override
	public final int getItemViewType(int position, Object data) {
		return 0;
	}

	@Override
	public final int getItemLayoutId(int position, Object data) {
		FundItem fund = (FundItem) data;
		// A null fundType returns -1 before the switch, because switching on a null enum throws
		// NullPointerException.
		if (fund.fundType == null) {
			return -1;
		}
		// 根据枚举类型返回服用的layout
		switch (fund.fundType) {
		case RATE_APPLAY:
			return 2130903157;
		case RATE_APPLAY_LIMIT:
			return 2130903158;
		case RATE_APPLAY_BACK:
			return 2130903155;
		case RATE_APPLAY_BACK_LIMT:
			return 2130903156;
		case RATE_TRADE_TAG:
			return 2130903159;
		case RATE_TRADE:
			return 2130903161;
		default:
			break;
		}
		return -1;
	}

	@Override
	public final int getViewTypeCount() {
		return 5;
	}
}
