/*
 * Copies a finance-tab JSON response into public string fields: headline asset and income amounts,
 * today's income split by category, and privilege principal and income, plus the isPrivilegeRed
 * flag. No string is parsed or converted; each passes through as the JSON object returns it.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.mobile.android.json.JsonObject;

public class FinanceTabData {
    public String headUrl;
    public String assetAmount;
    public String incomeAmount;
    //理财组合
    public String portfolioIncomeToday;
    //基金
    public String fundIncomeToday;
    public String incomeAmountToday;
    //活期宝
    public String huoqibaoIncomeToday;
    //特权本金
    public String privilegeAmount;
    public String privilegeIncomeToday;
    public boolean isPrivilegeRed;

    public FinanceTabData(JsonObject result) {
        String userName = result.getString("userName");
        headUrl = result.getString("headUrl");
        assetAmount = result.getString("assetAmount");
        long bankcardNum = result.getNum("bankcardNum");
        incomeAmount = result.getString("incomeAmount");

        String portfolioAmount = result.getString("portfolioAmount");
        String portfolioIncomeAmount = result.getString("portfolioIncomeAmount");
        portfolioIncomeToday = result.getString("portfolioIncomeToday");

        String walletBalance = result.getString("walletBalance");

        privilegeAmount = result.getString("privilegeAmount");
        privilegeIncomeToday = result.getString("privilegeIncomeToday");

        String fundAmount = result.getString("fundAmount");
        // The only boolean read; every other key in this constructor is read as a string, except
        // bankcardNum.
        isPrivilegeRed = result.getBool("isPrivilegeRed");
        String fundIncomeAmount = result.getString("fundIncomeAmount");
        fundIncomeToday = result.getString("fundIncomeToday");

        incomeAmountToday = result.getString("incomeAmountToday");
        huoqibaoIncomeToday = result.getString("huoqibaoIncomeToday");
        String dingqibaoIncomeToday = result.getString("dingqibaoIncomeToday");
    }

    /**
     * Leaves every string null and isPrivilegeRed false, for callers that set the fields
     * themselves.
     */
    public FinanceTabData() {

    }
}
