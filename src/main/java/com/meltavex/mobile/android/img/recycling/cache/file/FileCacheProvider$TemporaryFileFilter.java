/*
 * Accepts temporary files, those whose names start with an underscore, only once their
 * last-modified time is at least TEMP_FILE_VALID_TIME (one day) in the past. Recently written
 * temporary files therefore survive cleanup.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$TemporaryFileFilter implements FileFilter {

        private FileCacheProvider cacheProvider;

        FileCacheProvider$TemporaryFileFilter(FileCacheProvider cacheProvider) {
            this.cacheProvider = cacheProvider;
        }

        @Override
        public boolean accept(File file) {
            return file != null
                    && file.lastModified() + FileCacheProvider.TEMP_FILE_VALID_TIME <= System.currentTimeMillis()
                    && FileCacheProvider.isTemporaryFile(cacheProvider, file);
        }
    }
