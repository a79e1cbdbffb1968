package com.meltavex.finance.android.locate;

import com.meltavex.mobile.android.json.JsonObject;

/**
 * Callbacks for a locate request; onLocated may receive null, as on cache hits.
 */
public abstract interface BaseLocationImpl$LocateStatusListener {
    public abstract void onLocated(JsonObject locationJson);

    public abstract void onError();

    public abstract void onTimeout();
}
