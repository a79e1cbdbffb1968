/*
 * Turns one JSON response into a snapshot of a combined portfolio: headline totals and flags, a
 * list of per-fund holdings, and an optional line chart. The constructor works in two stages.
 * First, a guarded block reads the scalar fields and then the portfolioProperties array. Then an
 * unguarded chart step runs, even if the first stage threw.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

public class AssetsManagerData {
    public double yesterdayIncome;
    public double totalAmount;
    public boolean isTransfer;
    public boolean hasTransfer;
    public boolean isTimeValid;
    public long latestProposalId;
    public int transferType;
    public String bannerMsg;
    public double incomeRate;
    public double accumulatedIncome;

    /**
     * Raw list of CombinedItemData entries, one per element of portfolioProperties in array order.
     * It is created inside the guarded block, so it stays null if an earlier read throws.
     */
    public ArrayList combinedItems;

    public LineChartConfig lineChartConfig = null;

    public AssetsManagerData(JsonObject result) {
        // Any exception here is printed and swallowed. Fields read before it keep their values,
        // later ones keep Java defaults, and items already added stay in combinedItems.
        try {
            yesterdayIncome = Methods.parseDouble(result.getString("yesterdayIncome"));
            double incomeDailyRate = Methods.parseDouble(result.getString("incomeDailyRate"));
            totalAmount = Methods.parseDouble(result.getString("totalAmount"));
            isTransfer = result.getBool("isTransfer");
            hasTransfer = result.getBool("hasTransfer");
            isTimeValid = result.getBool("isTimeValid");
            latestProposalId = result.getNum("latestProposalId");
            transferType = (int) result.getNum("transferType");
            bannerMsg = result.getString("bannerMsg");
            incomeRate = Methods.parseDouble(result.getString("incomeRate"));
            accumulatedIncome = Methods.parseDouble(result.getString("accumulatedIncome"));

            combinedItems = new ArrayList();
            
            JsonArray items = result.getJsonArray("portfolioProperties");
            // A null array counts as zero items, which leaves combinedItems empty rather than
            // null.
            int itemSize = items == null ? 0 : items.size();
            if(itemSize > 0) {
                for(int i = 0; i < itemSize; i++) {
                    CombinedItemData data = new CombinedItemData();
                    JsonObject item = (JsonObject) items.get(i);
                    data.fundName = item.getString("fundName");
                    data.fundCode = item.getString("fundCode");
                    data.fundType = item.getString("fundType");
                    data.fundValue = Methods.parseDouble(item.getString("fundValue"));
                    data.fundRate = Methods.parseDouble(item.getString("fundRate"));
                    data.incomeAmount = Methods.parseDouble(item.getString("incomeAmount"));
                    data.propertyAmount = Methods.parseDouble(item.getString("propertyAmount"));
                    data.productId = item.getNum("productId");

                    combinedItems.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // build line chart.
        if(result.containsKey("fundValueMap") && result.getJsonValue("fundValueMap") instanceof JsonArray) {
            // Built from the whole result, not from portfolioProperties, and only when
            // fundValueMap is present and is a JSON array. Any other shape leaves lineChartConfig
            // null.
            lineChartConfig = ChartUtil.buildCombineChartConfig(result);
        } else {
            lineChartConfig = null;
        }
    }

    /**
     * Non-static inner class, so code outside AssetsManagerData needs an existing instance of it
     * to create one.
     */
    public class CombinedItemData {
        public String fundName;
        public String fundCode;
        public String fundType;
        public Double fundValue;
        public Double fundRate;
        public Double incomeAmount;
        public Double propertyAmount;
        public long productId;
    }

}
