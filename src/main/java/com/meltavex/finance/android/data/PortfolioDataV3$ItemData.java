/*
 * One fund row, filled either field by field, as TestData.getItemList does with the empty
 * constructor, or from JSON with the second constructor.
 */
package com.meltavex.finance.android.data;

import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonObject;

/**组合中的一只基金*/
public class PortfolioDataV3$ItemData {
	public long id;
	public String code;
	public String name;
	/**股票债券分类的名字*/
	public String investType;
	public String typeName;
	/**比例*/
	public double proportion;
	public double rate;
	public int color;

	/**
	 * Leaves every field at its default; callers set the ones they need.
	 */
	public PortfolioDataV3$ItemData() {
	}

	/** typeColor: colour the row by its investType. */
	public PortfolioDataV3$ItemData(JsonObject json, boolean typeColor) {
		id = json.getNum("id");
		code = json.getString("code");
		name = json.getString("name");
		investType = json.getString("investType");
		typeName = json.getString("typeName");
		proportion = json.getDouble("proportion");
		rate = json.getDouble("rate");
		// When false, color stays 0 unless the caller sets it.
		if (typeColor) {
			color = Methods.getCategoryColor(investType);
		}
	}
}
