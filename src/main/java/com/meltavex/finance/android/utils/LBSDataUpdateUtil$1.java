/*
 * Location listener that calls onDestroy on the locator it was given for every outcome: located,
 * error and timeout.
 */
package com.meltavex.finance.android.utils;

import com.meltavex.finance.android.locate.BaseLocationImpl;
import com.meltavex.finance.android.locate.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.json.JsonObject;

final class LBSDataUpdateUtil$1
        implements BaseLocationImpl$LocateStatusListener
{

    private BaseLocationImpl locator;

    @Override
    public final void onLocated(JsonObject dataObj)
    {
        String logContent = "onLocateSuccess locateObj = " + dataObj.toJsonString();
        locator.onDestroy();
    }

    @Override
    public final void onError()
    {
        locator.onDestroy();
    }

    @Override
    public final void onTimeout()
    {
        locator.onDestroy();
    }

    /**
     * locator must be non-null, because each callback dereferences it.
     */
    LBSDataUpdateUtil$1(BaseLocationImpl locator)
    {
        this.locator = locator;
    }
}
