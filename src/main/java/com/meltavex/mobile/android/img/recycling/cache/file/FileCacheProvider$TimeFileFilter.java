/*
 * Accepts non-temporary files whose last-modified time is at least getSavedTime milliseconds
 * before the moment this filter first checked a file.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$TimeFileFilter implements FileFilter {

        private long firstSeenTime;
        private FileCacheProvider cacheProvider;

        FileCacheProvider$TimeFileFilter(FileCacheProvider cacheProvider) {
            this.cacheProvider = cacheProvider;
        }

        @Override
        public boolean accept(File file) {
            if (file == null || FileCacheProvider.isTemporaryFile(cacheProvider, file)) {
                return false;
            }

            // The clock is read once, on the first non-temporary file, so every file in one
            // listFiles pass is measured against the same instant. Reusing the filter keeps that
            // first time.
            if (firstSeenTime == 0) {
                firstSeenTime = System.currentTimeMillis();
            }

            return file.lastModified() + FileCacheProvider.getSavedTime(cacheProvider) <= firstSeenTime;
        }
    }
