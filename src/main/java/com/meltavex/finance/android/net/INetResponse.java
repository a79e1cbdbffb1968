/*
 * Single callback through which HttpProviderWrapper delivers each result as a JsonValue, including
 * error objects.
 */
package com.meltavex.finance.android.net;

import com.meltavex.mobile.android.json.JsonValue;

public interface INetResponse {

    void onResponse(INetRequest request, JsonValue jsonValue);

}
