/*
 * Reads one fund of a portfolio detail from JSON and always colours it by investType through
 * Methods.getCategoryColor, unlike PortfolioDataV3$ItemData, where colouring is optional.
 */
package com.meltavex.finance.android.data;

import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonObject;

public class PortfolioDetailDataV3$FundItem {
	public long id;
	public String code;
	/**基金名字*/
	public String name;
	/**股票债券分类的名字*/
	public String investType;
	/**比例*/
	public double proportion;
	public int color;

	public PortfolioDetailDataV3$FundItem(JsonObject json) {
		id = json.getNum("id");
		code = json.getString("code");
		name = json.getString("name");
		investType = json.getString("investType");
		proportion = json.getDouble("proportion");
		color = Methods.getCategoryColor(investType);
	}
}
