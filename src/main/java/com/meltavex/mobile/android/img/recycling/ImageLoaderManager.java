/*
 * Builds one package-wide ImageLoaderImpl, backed by a SoftBitmapCache, when the class is first
 * initialized.
 */
package com.meltavex.mobile.android.img.recycling;

import com.meltavex.mobile.android.img.recycling.cache.memory.MemoryCacheAware;

public class ImageLoaderManager {

    static ImageLoaderImpl loader;

    static
    {
        MemoryCacheAware memoryCache = new SoftBitmapCache();

        loader = new ImageLoaderImpl(memoryCache);
    }
}
