/*
 * Turns one fund JSON object into a FundItem and appends it to the caller's list. It reads name,
 * code, income, last point and currency flag, plus the dated value history.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FundItemJsonUtils {

    /**
     * Does nothing when object is null. If a value field is missing or not numeric,
     * Double.parseDouble throws before the item is appended, so fundItems stays unchanged.
     */
    public static void parseFundItem(JsonObject object, boolean isUseAll, List fundItems, boolean isHistory){
        if(object != null){
            FundItem item = new FundItem();
            item.fundIncome = object.getString("fundIncome");
            item.fundName = object.getString("fundName");
            item.fundCode = object.getString("fundCode");
            item.isCurrency = object.getBool("currency");
            item.lastPoint = object.getString("lastPoint");

            // A new FundItem has historyValues null, so this leaves it as an empty list; the
            // parsed points go into fundDataList.
            if (item.historyValues == null) {
                item.historyValues = new ArrayList();
            } else {
                item.historyValues.clear();
            }
            JsonArray histories = object.getJsonArray("historyValues");
            // An absent or empty array leaves fundDataList empty.
            if (histories != null && histories.size() > 0) {
                for (int i = 0; i < histories.size(); i++) {
                    JsonObject fundDataObj = (JsonObject) histories.get(i);
                    FundItem.FundData fundData = new FundItem.FundData();
                    fundData.date = fundDataObj.getString("date");

                    fundData.unitValue = Double.parseDouble(fundDataObj.getString("unit"));
                    // isHistory 为真时读取 "all"，否则读取 "range"
                    if(isHistory) {
                        fundData.rangeValue = Double.parseDouble(fundDataObj.getString("all"));
                    } else {
                        fundData.rangeValue = Double.parseDouble(fundDataObj.getString("range"));
                    }
                    item.fundDataList.add(fundData);
                }
            }
            fundItems.add(item);
        }
    }

}
