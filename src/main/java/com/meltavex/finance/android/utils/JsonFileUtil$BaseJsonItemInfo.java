/*
 * Holds the per-type limit on how many cache files may be kept.
 */
package com.meltavex.finance.android.utils;

// 定义json文件所存储的最大条目--maxFileCount
class JsonFileUtil$BaseJsonItemInfo
{

    int maxFileCount;

    public JsonFileUtil$BaseJsonItemInfo(int _maxFileCount)
    {
        maxFileCount = _maxFileCount;
    }
}
