/*
 * A memory cache that holds each value through a SoftReference, so the garbage collector may clear
 * entries under memory pressure. Values must be ImageLoaderUtils.BitmapCache, or the cast throws.
 */
package com.meltavex.mobile.android.img.recycling;

import com.meltavex.mobile.android.img.recycling.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * 以value为软引用的bitmap内存管理器
 */
public class SoftBitmapCache extends BaseMemoryCache {

	/** {@inheritDoc} */
	@Override
	protected final Reference createReference(Object value) {
		return new SoftReference<Object>((ImageLoaderUtils.BitmapCache)value);
	}
}
