/*
 * Builds a fund-holdings summary from a JSON response. Totals come from the nested fundProperty
 * object, and each entry of its funds array becomes a FundItemData that is kept only above a small
 * amount. A line chart config is chosen from the outer result. Parse failures are printed, and
 * doubles not yet parsed stay zero.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class FundData {
    public double fundAmount;
    public double fundIncomeAmount;
    //今日收益
    public double fundIncomeToday;
    public double fundIncomeRate;

    public ArrayList funds;
    public LineChartConfig lineChartConfig = null;

    public FundData(JsonObject result) {
        // All totals and the funds array come from this nested object, while the chart builders
        // receive the outer result.
        JsonObject fundProperty = result.getJsonObject("fundProperty");
        try {
            fundAmount = Double.parseDouble(fundProperty.getString("fundAmount"));
            fundIncomeAmount = Double.parseDouble(fundProperty.getString("fundIncomeAmount"));
            fundIncomeToday = Double.parseDouble(fundProperty.getString("fundIncomeToday"));
            fundIncomeRate = Double.parseDouble(fundProperty.getString("fundIncomeRate"));
            long calcTime = fundProperty.getNum("calcTime");
        } catch (Exception e) {
            e.printStackTrace();
        }

        funds = new ArrayList();

        JsonArray fundsJson = fundProperty.getJsonArray("funds");
        int fundsJsonLength = fundsJson == null ? 0 : fundsJson.size();
        if (fundsJsonLength > 0) {
            for (int i = 0; i < fundsJsonLength; i++) {
                JsonObject fundItem = (JsonObject) fundsJson.get(i);
                FundItemData itemData = new FundItemData(fundItem);
                // 0.01f widens to about 0.0099999998, so a fund worth exactly 0.01 is kept and one
                // worth 0.005 is dropped. An item whose fundAmount failed to parse stays 0 and is
                // dropped too.
                if(itemData.fundAmount > 0.01f) {
                    funds.add(itemData);
                }
            }
        }


        // build line chart.
        if(result.containsKey("fundValueMap") && result.getJsonValue("fundValueMap") instanceof JsonArray) {
            // On every path, lineChartConfig takes a builder's result: this one when fundValueMap
            // is a JSON array, the default builder otherwise.
            lineChartConfig = ChartUtil.buildFundChartConfig(result);
        } else {
            lineChartConfig = ChartUtil.buildDefaultChartConfig(result);
        }
    }

    public class FundItemData {
        public int productId;
        public String fundCode;
        public String fundName;
        public double fundAmount;
        public double incomeAmount;
        public double holdingVolumn;

        public FundItemData(JsonObject result) {
            productId = (int)result.getNum("productId");
            fundCode = result.getString("fundCode");
            fundName = result.getString("fundName");

            // Reads run in order, so a failure at fundAmount leaves all three at zero, while a
            // failure at holdingVolumn keeps the two already parsed.
            try {
                fundAmount = Double.parseDouble(result.getString("fundAmount"));
                incomeAmount = Double.parseDouble(result.getString("fundIncomeAmount"));
                holdingVolumn = Double.parseDouble(result.getString("holdingVolumn"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
