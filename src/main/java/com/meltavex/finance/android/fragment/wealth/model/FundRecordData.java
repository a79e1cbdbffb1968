/*
 * Flattens a fund trade-history JSON response into one display list. Each month under
 * monthlyFundTradeRecords adds a header row with year, month and in/out totals, followed by one
 * row per trade from that month's portfolioTradeRecords array. Header and trade rows share
 * TradeItemData and are told apart by isMonthHeader.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class FundRecordData {
    public ArrayList items;

    public FundRecordData(JsonObject result) {
        items = new ArrayList();

        JsonArray monthlyRecords = result.getJsonArray("monthlyFundTradeRecords");
        int monthlyRecordsCount = monthlyRecords == null ? 0 : monthlyRecords.size();
        // Months are added in JSON order; a null month array leaves items empty.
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
            // A month with three trades adds four entries: its header, then trades flagged first,
            // not first, not first.
            for (int j = 0; j < tradeItemCount; j++) {
                JsonObject tradeItem = (JsonObject) tradeRecords.get(j);
                TradeItemData tradeItemData = new TradeItemData();
                tradeItemData.isMonthHeader = false;
                if (j == 0) {
                    tradeItemData.isFirstInMonth = true;
                } else {
                    tradeItemData.isFirstInMonth = false;
                }
                // Unlike the month totals, amount stays the string from the JSON object, with no
                // numeric parsing.
                tradeItemData.amount = tradeItem.getString("amount");

                tradeItemData.bankInfo = tradeItem.getString("bankInfo");
                tradeItemData.fundName = tradeItem.getString("fundName");
                tradeItemData.direction = (int) tradeItem.getNum("direction");
                tradeItemData.orderId = tradeItem.getNum("orderId");
                tradeItemData.orderTime = tradeItem.getString("orderTime");
                tradeItemData.status = (int) tradeItem.getNum("status");
                tradeItemData.statusDes = tradeItem.getString("statusDes");

                items.add(tradeItemData);
            }
        }
    }

    /**
     * Leaves items null, so a caller using this form must create the list before adding rows.
     */
    public FundRecordData() {

    }

    /**
     * Non-static inner class, so creating a row outside FundRecordData needs an enclosing
     * instance; rows built by the constructor belong to that instance.
     */
    public class TradeItemData {
        public boolean isMonthHeader;
        public boolean isFirstInMonth;
        //month header
        public int year;
        public int month;
        public double totalOut;
        public double totalIn;
        //item
        public int direction;
        public String fundName;
        public int status;
        public String statusDes;
        public long orderId;
        public String amount;
        public String bankInfo;
        public String orderTime;
    }
}
