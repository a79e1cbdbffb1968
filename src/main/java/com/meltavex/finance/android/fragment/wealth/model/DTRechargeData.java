/*
 * Holds a fund code and name read from a JSON response that also carries recharge limits; the
 * no-argument constructor leaves both null for callers to set.
 */
package com.meltavex.finance.android.fragment.wealth.model;

import com.meltavex.mobile.android.json.JsonObject;

public class DTRechargeData {

    public String fundCode;
    public String fundName;

    public DTRechargeData(JsonObject result) {

        String rechargeMin = result.getString("rechargeMin");
        String rechargeMax = result.getString("rechargeMax");
        fundName = result.getString("fundName");
        fundCode = result.getString("fundCode");
        String fundValue = result.getString("fundValue");
        long productId = result.getNum("productId");
    }

    public DTRechargeData() {

    }
}
