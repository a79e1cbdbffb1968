/*
 * Turns a wallet JSON response into a total balance and a flat list of rows. For each month there
 * is a header row with year, month and recharge and withdraw totals, followed by that month's
 * capital records. Amounts are read with getDouble directly rather than parsed from strings, and
 * both row kinds share WalletTradeItemData, told apart by isMonthHeader.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class WalletBalanceData {

    public double totalAmount;
    public ArrayList monthlyRecords;

    public WalletBalanceData(JsonObject result) {
        totalAmount = result.getDouble("totalAmount");
        monthlyRecords = new ArrayList();

        JsonArray items = result.getJsonArray("monthlyRecords");
        int itemCount = items == null ? 0 : items.size();
        // Returning here still leaves monthlyRecords as an empty list, since it is created before
        // the check.
        if (itemCount <= 0) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            JsonObject month = (JsonObject) items.get(i);
            WalletTradeItemData monthItem = new WalletTradeItemData();
            monthItem.isMonthHeader = true;
            monthItem.year = (int) month.getNum("year");
            monthItem.month = (int) month.getNum("month");
            monthItem.totalRecharge = month.getDouble("totalRecharge");
            monthItem.totalWithdraw = month.getDouble("totalWithdraw");

            monthlyRecords.add(monthItem);

            JsonArray capitalRecords = month.getJsonArray("capitalRecords");
            int recordCount = capitalRecords == null ? 0 : capitalRecords.size();
            // A month without capital records still keeps its header row, which was added just
            // above.
            if (recordCount <= 0) {
                continue;
            }
            for (int j = 0; j < recordCount; j++) {
                JsonObject row = (JsonObject) capitalRecords.get(j);
                WalletTradeItemData rowItem = new WalletTradeItemData();
                rowItem.isMonthHeader = false;
                // Flags the first row of each month; with two records, the first is true and the
                // second false.
                if (j == 0) {
                    rowItem.isFirstInMonth = true;
                } else {
                    rowItem.isFirstInMonth = false;
                }
                rowItem.bankInfo = row.getString("bankInfo");
                rowItem.money = row.getDouble("money");
                rowItem.time = row.getNum("time");
                rowItem.type = (int) row.getNum("type");
                rowItem.statusDes = row.getString("statusDes");
                rowItem.orderId = row.getNum("orderId");
                monthlyRecords.add(rowItem);
            }
        }
    }

    /**
     * Leaves monthlyRecords null and totalAmount zero.
     */
    public WalletBalanceData() {
        
    }

    /**
     * Static nested class, so rows can be made without a WalletBalanceData instance.
     */
    public static class WalletTradeItemData {

        public boolean isMonthHeader;
        public boolean isFirstInMonth;
        //month head
        public int month;
        public int year;
        public double totalRecharge;
        public double totalWithdraw;

        public double money;
        public int type;
        public String statusDes;
        public long time;
        public long orderId;
        public String bankInfo;

    }

}
