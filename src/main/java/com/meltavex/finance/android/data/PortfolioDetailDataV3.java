/*
 * Builds a portfolio detail from JSON: scalar fields come from their same-named keys, and the
 * funds list comes from the fundList array, one PortfolioDetailDataV3$FundItem per element.
 */
package com.meltavex.finance.android.data;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**投资组合详情数据*/
public class PortfolioDetailDataV3 {
	public long portfolioId;
	public String name;
	public String comment;
	public String notice;
	public String historyIncome;
	public boolean isInvest;
	public double realIncomeRate;
	public int riskScore;
	public List<PortfolioDetailDataV3$FundItem> funds = new ArrayList<PortfolioDetailDataV3$FundItem>();

	public PortfolioDetailDataV3(JsonObject json) {
		portfolioId = json.getNum("portfolioId");
		name = json.getString("name");
		comment = json.getString("comment");
		notice = json.getString("notice");
		historyIncome = json.getString("historyIncome");
		isInvest = json.getBool("isInvest");
		realIncomeRate = json.getDouble("realIncomeRate");
		riskScore = (int) json.getNum("riskScore");
		// The array key is fundList, not funds; when it is absent, funds stays an empty list.
		JsonArray fundArray = json.getJsonArray("fundList");
		if (fundArray != null) {
			for (int i = 0; i < fundArray.size(); i++) {
				// Each element must be a JsonObject or the cast throws.
				funds.add(new PortfolioDetailDataV3$FundItem((JsonObject) fundArray.get(i)));
			}
		}
	}
}
