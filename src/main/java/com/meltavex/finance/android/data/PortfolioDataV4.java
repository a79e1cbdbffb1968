/*
 * Parses the home page portfolio JSON into public fields, each from the key of the same name. It
 * also builds two lists of nested rows: items into ItemData and recommendFunds into RecommendFund.
 * Both lists start empty, so a missing array leaves an empty list rather than null.
 */
package com.meltavex.finance.android.data;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**首页组合数据*/
public class PortfolioDataV4 {
	public long portfolioId;
	public long myPortfolioId;
	public String name;
	public boolean isRisk;
	public boolean isInvest;
	public int riskScore;
	public int myRiskScore;
	public String historyIncome;
	public double myHistoryIncome;
	public double realIncomeRate;
	public String minRate;
	public String maxRate;
	public String customNum;
	public String answer;
	public int transferType;
	public boolean hasTransfered;
	public boolean isTransferEnd;
	public boolean isTimeValid;
	public boolean isMsgShow;
	public long latestProposalId;
	public List<ItemData> items = new ArrayList<ItemData>();
	public List<RecommendFund> recommendFunds = new ArrayList<RecommendFund>();

	public PortfolioDataV4(JsonObject json) {
		portfolioId = json.getNum("portfolioId");
		myPortfolioId = json.getNum("myPortfolioId");
		name = json.getString("name");
		isRisk = json.getBool("isRisk");
		isInvest = json.getBool("isInvest");
		riskScore = (int) json.getNum("riskScore");
		myRiskScore = (int) json.getNum("myRiskScore");
		historyIncome = json.getString("historyIncome");
		myHistoryIncome = json.getDouble("myHistoryIncome");
		realIncomeRate = json.getDouble("realIncomeRate");
		minRate = json.getString("minRate");
		maxRate = json.getString("maxRate");
		customNum = json.getString("customNum");
		answer = json.getString("answer");
		transferType = (int) json.getNum("transferType");
		hasTransfered = json.getBool("hasTransfered");
		isTransferEnd = json.getBool("isTransferEnd");
		isTimeValid = json.getBool("isTimeValid");
		isMsgShow = json.getBool("isMsgShow");
		latestProposalId = json.getNum("latestProposalId");
		// Each element is cast to JsonObject; an element of another type throws
		// ClassCastException.
		JsonArray array = json.getJsonArray("items");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				items.add(new ItemData((JsonObject) array.get(i)));
			}
		}
		// Read independently of items, so one missing array does not affect the other.
		array = json.getJsonArray("recommendFunds");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				recommendFunds.add(new RecommendFund((JsonObject) array.get(i)));
			}
		}
	}

	/**
	 * One row of the items array, each field read from its own key.
	 */
	public static class ItemData {
		public String name;
		public String comment;
		public long investorNum;
		public double itemHistoryRate;
		public String size;
		public long portfolioId;

		public ItemData(JsonObject json) {
			name = json.getString("name");
			comment = json.getString("comment");
			investorNum = json.getNum("investorNum");
			itemHistoryRate = json.getDouble("itemHistoryRate");
			size = json.getString("size");
			portfolioId = json.getNum("portfolioId");
		}
	}

	/**
	 * One recommended fund; productId is read as a number here, while HotFundData keeps it as a
	 * string.
	 */
	public static class RecommendFund {
		public String fundName;
		public String reason;
		public String historyIncomeRate;
		public long investNum;
		public String fundType;
		public long productId;

		public RecommendFund(JsonObject json) {
			fundName = json.getString("fundName");
			reason = json.getString("reason");
			historyIncomeRate = json.getString("historyIncomeRate");
			investNum = json.getNum("investNum");
			fundType = json.getString("fundType");
			productId = json.getNum("productId");
		}
	}
}
