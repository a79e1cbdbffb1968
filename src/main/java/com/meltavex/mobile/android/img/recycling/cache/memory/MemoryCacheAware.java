package com.meltavex.mobile.android.img.recycling.cache.memory;

/**
 * Key-value contract for in-memory caches. get returns null when nothing is held for the key.
 */
public interface MemoryCacheAware
{

    /**
     * Puts value into cache by uri
     * 
     * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into cache
     */
    boolean put(Object key, Object value);

    /** Returns value by uri. If there is no value for uri then null will be returned. */
    Object get(Object key);

    /** Removes item by uri */
    void remove(Object key);

}
