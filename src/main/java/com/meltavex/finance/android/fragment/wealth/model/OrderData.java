/*
 * Declares only a static nested row type with public fields for a month's year, month and string
 * totals, and for one order's times, status, amounts, identifiers and fund codes.
 */
package com.meltavex.finance.android.fragment.wealth.model;

public class OrderData {

    public static class OrderDataItem {
        /**
         * There are no constructors or methods, so this and the other booleans start false,
         * numeric fields start at zero and strings at null.
         */
        public boolean isMonthHeader;

        public int year;
        public int month;
        public String totalIn;
        public String totalOut;

        public String orderTime;
        public String completeTime;
        public int direction;
        public int status;
        public String statusDes;

        public String name;
        public int orderStatusType;
        public String orderDesc;

        public String amount;
        public String transferAmount;
        public long id;
        public int orderType;
        public int scope;
        public boolean isAutoInvest;

        public boolean isExpanded;

        public String fundCode;
        public String fundType;
    }
}
