/*
 * Network callback for the invested-status check that Methods.checkInvestedStatus starts. It reads
 * the "hasInvested" field from a JSON object response and saves it through
 * SettingManager.setUserProperty, which Methods reads back through isUserProperty.
 */
package com.meltavex.finance.android.utils;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

final class InvestedStatusResponse implements INetResponse {
    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        // 处理配置数据
        if (response == null || !(response instanceof JsonObject)) {
            return;
        }
        JsonObject result = (JsonObject) response;
        if (ServiceError.handleError(result, false)) {
            result.getString("isRisk");
            String hasInvested = result.getString("hasInvested");
            // Only the text "true", in any case, stores true; any other value, including a missing
            // field, stores false.
            SettingManager.getInstance().setUserProperty("true".equalsIgnoreCase(hasInvested) ? true : false);
        }
    }
}
