/*
 * Maps an order-detail JSON response onto public fields. Amounts, fees, values and times stay as
 * the strings the JSON object returns, while status, direction, order type and identifiers become
 * numbers. Sub-orders arrive as an array of arrays and keep that two-level shape: each inner array
 * becomes one list of SubOrder entries, in source order.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class CombineOrderDetail {
    public String statusDes;
    public String productName;
    public int status;
    
    public int canStatus;

    public long orderId;
    //订单类型
    public int orderType;

    public long portfolioId;

    //交易方式
    public String tradeWay;
    public String amount;
    public String applyFee;
    public String transAfValue;
    public String transBfValue;
    public int direction;
    //成交时间
    public String completeTime;
    //委托时间
    public String orderTime;

    /**
     * Created at declaration, so both constructors leave it non-null; the parsing constructor
     * appends one inner list per outer JSON element.
     */
    public ArrayList<ArrayList<SubOrder>> subOrders = new ArrayList<ArrayList<SubOrder>>();

    public CombineOrderDetail(JsonObject result) {
        status = (int) result.getNum("status");
        direction = (int) result.getNum("direction");
        statusDes = result.getString("statusDes");
        amount = result.getString("amount");
        applyFee = result.getString("applyFee");
        completeTime = result.getString("completeTime");
        orderTime = result.getString("orderTime");
        tradeWay = result.getString("tradeWay");
        canStatus = (int) result.getNum("canStatus");
        orderId = result.getNum("orderId");
        orderType = (int) result.getNum("orderType");

        boolean isTransferring = result.getBool("isTransferring");
        long latestPortfolioId = result.getNum("latestPortfolioId");
        portfolioId = result.getNum("portfolioId");
        String bannerMsg = result.getString("bannerMsg");

        transAfValue = result.getString("transAfValue");
        transBfValue = result.getString("transBfValue");

        String expectedAmount = result.getString("expectedAmount");
        
        productName = result.getString("productName");

        JsonArray subOrdersJson = result.getJsonArray("subOrders");
        // For example, [[{A},{B}],[{C}]] yields two groups of sizes two and one, with each outer
        // index matching its JSON position.
        for (int i = 0; i < subOrdersJson.size(); i++) {
            ArrayList subOrderItem = new ArrayList();
            // Each element must itself be a JSON array, and each of its elements a JSON object, or
            // the casts throw ClassCastException.
            JsonArray subOrderItemJson = (JsonArray) subOrdersJson.get(i);
            for (int j = 0; j < subOrderItemJson.size(); j++) {
                SubOrder subOrder = new SubOrder();

                JsonObject subOrderJson = (JsonObject) subOrderItemJson.get(j);

                subOrder.detailFundName = subOrderJson.getString("detailFundName");
                subOrder.detailProportion = subOrderJson.getString("detailProportion");
                subOrder.detailFundOrderType = (int) subOrderJson.getNum("detailFundOrderType");
                subOrderItem.add(subOrder);
            }
            subOrders.add(subOrderItem);
        }
    }

    /**
     * Leaves scalar fields at their defaults and subOrders empty, for callers that fill the fields
     * directly.
     */
    public CombineOrderDetail() {

    }

    public static class SubOrder {
        // 二级基金名称
        public String detailFundName;
        // 占比
        public String detailProportion;
        public int detailFundOrderType;
    }
}
