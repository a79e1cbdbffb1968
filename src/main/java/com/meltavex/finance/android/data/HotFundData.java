/*
 * Serializable hot fund entry built from JSON, so it can be put in an Intent or Bundle.
 */
package com.meltavex.finance.android.data;

import com.meltavex.mobile.android.json.JsonObject;

import java.io.Serializable;

/**热销冠军基金*/
public class HotFundData implements Serializable {
	public long themeId;
	public String themeName;
	public String fundName;
	public String fundCode;
	public String fundType;
	public String increaseMonth;
	public boolean isBuyable;
	public String productId;
	public int color;

	/**
	 * Reads each field from the key of the same name; color is not read and stays 0.
	 */
	public HotFundData(JsonObject json) {
		themeId = json.getNum("themeId");
		themeName = json.getString("themeName");
		fundName = json.getString("fundName");
		fundCode = json.getString("fundCode");
		fundType = json.getString("fundType");
		increaseMonth = json.getString("increaseMonth");
		isBuyable = json.getBool("isBuyable");
		productId = json.getString("productId");
	}
}
