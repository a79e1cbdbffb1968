/*
 * Accepts every non-null file whose name does not mark it as temporary, so getSortedCacheFiles
 * lists only non-temporary cache entries.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$CacheFileFilter implements FileFilter {

        private FileCacheProvider cacheProvider;

        FileCacheProvider$CacheFileFilter(FileCacheProvider cacheProvider) {
            this.cacheProvider = cacheProvider;
        }

        @Override
        public boolean accept(File file) {
            return file != null && !FileCacheProvider.isTemporaryFile(cacheProvider, file);
        }
    }
