/*
 * Adds to the per-type file limit the list of absolute paths currently tracked for that type.
 */
package com.meltavex.finance.android.utils;

import java.util.ArrayList;

class JsonFileUtil$JsonItemInfo extends JsonFileUtil$BaseJsonItemInfo
{

    ArrayList cachedFiles;

    public JsonFileUtil$JsonItemInfo(int _maxFileCount)
    {
        super(_maxFileCount);
        cachedFiles = new ArrayList();
    }
}
