package com.meltavex.mobile.android.img.recycling.cache.memory;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds each value only through the reference a subclass creates, so get can return null while the
 * key is still mapped.
 */
public abstract class BaseMemoryCache implements MemoryCacheAware
{
    /** Stores not strong references to objects */
    private final Map mSoftMap = Collections.synchronizedMap(new HashMap());

    public final boolean put(final Object key, final Object value) {
        // Always returns true. A second put for the same key replaces the earlier reference.
        this.mSoftMap.put(key, this.createReference(value));
        return true;
    }
    
    // Returns null if no object for specified uri exists in cache
    public final Object get(final Object key) {
        Object result = null;
        final Reference reference = (Reference) this.mSoftMap.get(key);
        if (reference != null) {
        	result = reference.get();
        }
        return result;
    }

    /** Create {@link Reference} for value */
    protected abstract Reference createReference(Object value);

    /** Removes object stored for specified uri */
    public final void remove(final Object key) {
    	this.mSoftMap.remove(key);
    }
}
