/*
 * Parses the portfolio comparison response into the fund items, the portfolio name and the two
 * risk values that TransferDetailsFragment.refreshData displays.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.data.PortfolioDataV3$ItemData;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class TransferDetailsFragment$PortfolioComparisonInfo {
    public ArrayList items;
    public String name;
    public int riskIncrease;
    public int riskScore;

    public static TransferDetailsFragment$PortfolioComparisonInfo parse(JsonObject jsonObject) {
        TransferDetailsFragment$PortfolioComparisonInfo info = new TransferDetailsFragment$PortfolioComparisonInfo();
        // items is always a new list, empty when fundList is absent or has no entries, so the
        // adapter never gets null from here.
        info.items = new ArrayList();
        JsonArray fundList = jsonObject.getJsonArray("fundList");
        if (fundList != null && fundList.size() > 0) {
            for (int i = 0; i < fundList.size(); i++) {
                // Each element is cast to JsonObject and turned into an item, with the flag set to
                // true.
                PortfolioDataV3$ItemData itemData = new PortfolioDataV3$ItemData((JsonObject) fundList.get(i), true);
                info.items.add(itemData);
            }
        }
        info.name = jsonObject.getString("name");
        // Both numbers are narrowed to int. riskScore sets the bar position and riskIncrease sets
        // the marker offset in updateProgressLayout.
        info.riskScore = (int) jsonObject.getNum("riskScore");
        info.riskIncrease = (int) jsonObject.getNum("riskIncrease");
        return info;
    }
}
