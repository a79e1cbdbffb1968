/*
 * Flattens a trade-history JSON response into one list. For each month it adds a header row with
 * that month's year, month and in/out totals, then one row per trade in that month. Both row kinds
 * share TradeItemData and are told apart by isMonthHeader, and the list order follows the JSON
 * arrays exactly.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class AssetsRecordData {
    /**
     * Mixed list of header and trade rows. For month A with two trades and month B with none, it
     * holds header A, trade (first), trade, header B.
     */
    public ArrayList items;

    public AssetsRecordData(JsonObject result) {
        items = new ArrayList();

        JsonArray monthlyRecords = result.getJsonArray("monthlyPortfolioTradeRecords");
        // A null array is treated as zero months, so items stays empty.
        int monthlyRecordsCount = monthlyRecords == null ? 0 : monthlyRecords.size();
        for (int i = 0; i < monthlyRecordsCount; i++) {
            JsonObject monthlyRecord = (JsonObject) monthlyRecords.get(i);

            TradeItemData monthItem = new TradeItemData();
            monthItem.isMonthHeader = true;
            monthItem.year = (int) monthlyRecord.getNum("year");
            monthItem.month = (int) monthlyRecord.getNum("month");
            monthItem.totalOut = Methods.parseDouble(monthlyRecord.getString("totalOut"));
            monthItem.totalIn = Methods.parseDouble(monthlyRecord.getString("totalIn"));

            items.add(monthItem);

            JsonArray tradeRecords = monthlyRecord.getJsonArray("portfolioTradeRecords");
            int tradeItemCount = tradeRecords == null ? 0 : tradeRecords.size();
            for (int j = 0; j < tradeItemCount; j++) {
                JsonObject tradeItem = (JsonObject) tradeRecords.get(j);
                TradeItemData tradeItemData = new TradeItemData();
                tradeItemData.isMonthHeader = false;
                // Marks only the month's first trade row, so a month with no trades gets a header
                // but no row flagged first.
                if (j == 0) {
                    tradeItemData.isFirstInMonth = true;
                } else {
                    tradeItemData.isFirstInMonth = false;
                }
                
                tradeItemData.amount = Methods.parseDouble(tradeItem.getString("amount"));
                tradeItemData.bankInfo = tradeItem.getString("bankInfo");

                tradeItemData.direction = (int) tradeItem.getNum("direction");
                tradeItemData.fundName = tradeItem.getString("fundName");
                tradeItemData.orderId = tradeItem.getNum("orderId");
                tradeItemData.orderTime = tradeItem.getString("orderTime");
                tradeItemData.status = (int) tradeItem.getNum("status");
                tradeItemData.statusDes = tradeItem.getString("statusDes");

                items.add(tradeItemData);
            }
        }
    }

    /**
     * Leaves items null; callers using this form must assign the list before adding rows.
     */
    public AssetsRecordData() {
        
    }

    /**
     * Static, so rows can be created without an AssetsRecordData instance. groupTitle and
     * orderName are not set by the parsing constructor.
     */
    public static class TradeItemData {
        public boolean isMonthHeader;
        public boolean isFirstInMonth;
        //month header
        public int year;
        public int month;
        public String groupTitle;
        public double totalOut;
        public double totalIn;
        
        //item
        public int direction;
        public String fundName;
        public int status;
        public String statusDes;
        public long orderId;
        public String orderName;
        public double amount;
        public String bankInfo;
        public String orderTime;
    }
}
