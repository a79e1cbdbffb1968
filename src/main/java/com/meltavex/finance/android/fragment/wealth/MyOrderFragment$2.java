/*
 * Handles each page of order records from getOrderRecords. It hides progress and stops the refresh
 * indicator, then on success flattens the months of the response into fragment.orders as a month
 * title followed by that month's orders, and posts MyOrderFragment$2$2 to show them. On failure it
 * posts MyOrderFragment$2$3 instead. Paging state lives in the fragment: lastId becomes the next
 * cursor and lastYearMonth carries the last month across pages, so a month split over two pages
 * keeps a single title.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.fragment.wealth.model.OrderData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class MyOrderFragment$2 implements INetResponse {
    /**
     * Package-visible so the posted runnables can reach the fragment through this handler.
     */
    final MyOrderFragment fragment;
    MyOrderFragment$2(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onResponse(INetRequest request, JsonValue jsonValue) {
        // Progress and the refresh indicator stop for every response, even a null one; the
        // indicator only while the fragment is active.
        fragment.hideProgress();
        // UI work is posted only while the fragment is active, since getActivity is used to reach
        // the UI thread.
        if(Methods.isFragmentActive(fragment)) {
            fragment.getActivity().runOnUiThread(new MyOrderFragment$2$1(this));
        }
        if (jsonValue != null) {
            JsonObject result = (JsonObject) jsonValue;
            // handleError returning true is the success path; false routes the response to the
            // failure runnable.
            if (ServiceError.handleError(result, true)) {
                JsonObject monthRecord = null;
                JsonArray monthlyRecords = result.getJsonArray("monthlyAllTradeRecords");
                // Stored before parsing; 0 later tells the success runnable there are no more
                // pages.
                fragment.lastId = (int) result.getNum("lastId");
                for (int i = 0; i < monthlyRecords.size(); i++) {
                    monthRecord = (JsonObject) monthlyRecords.get(i);
                    OrderData.OrderDataItem title = new OrderData.OrderDataItem();
                    title.totalIn = monthRecord.getString("totalIn");
                    title.totalOut = monthRecord.getString("totalOut");
                    title.year = (int) monthRecord.getNum("year");
                    title.month = (int) monthRecord.getNum("month");
                    title.isMonthHeader = true;
                    // Year times 100 plus month gives one number per year and month, with the
                    // month in the last two digits, so a single int comparison spots a repeated
                    // month.
                    int yearMonth = title.year * 100 + title.month;
                    // a month continued from the previous page gets no second title
                    if (fragment.lastYearMonth != yearMonth) {
                        fragment.orders.add(title);
                    }
                    // Updated even when the title was skipped, so the next page compares against
                    // the last month seen.
                    fragment.lastYearMonth = yearMonth;
                    JsonArray portfolioArr = monthRecord.getJsonArray("portfolioTradeRecords");
                    for (int j = 0; j < portfolioArr.size(); j++) {
                        JsonObject portfolio = (JsonObject) portfolioArr
                                .get(j);
                        // Each order is copied field by field from the record into an
                        // OrderDataItem that the adapter reads when binding the row.
                        OrderData.OrderDataItem order = new OrderData.OrderDataItem();
                        order.name = portfolio.getString("fundName");
                        
                        order.id = portfolio.getNum("orderId");
                        order.direction = (int) portfolio.getNum("direction");
                        order.amount = portfolio.getString("amount");
                        order.transferAmount = portfolio.getString("transferAmount");
                        order.orderTime = portfolio.getString("orderTime");
                        order.status = (int) portfolio.getNum("status");
                        order.statusDes = portfolio.getString("statusDes");
                        order.scope = (int) portfolio.getNum("scope");
                        order.orderType = (int) portfolio.getNum("orderType");
                        order.completeTime = portfolio.getString("completeTime");
                        order.isAutoInvest = portfolio.getBool("isAutoInvest");
                        order.isMonthHeader = false;
                        fragment.orders.add(order);
                    }
                }
                if(Methods.isFragmentActive(fragment)) {
                    // The UI update is posted only after the whole page has been appended to
                    // orders.
                    fragment.getActivity().runOnUiThread(new MyOrderFragment$2$2(this));
                }
            } else {
                if(Methods.isFragmentActive(fragment)) {
                    fragment.getActivity().runOnUiThread(new MyOrderFragment$2$3(this, result));
                }
            }
        }
    }
}
