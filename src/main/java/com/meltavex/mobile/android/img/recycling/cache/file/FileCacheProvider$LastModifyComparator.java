/*
 * Orders files oldest first by last-modified time. It compares the long difference by its sign
 * rather than casting it to int, which could flip the sign for gaps longer than about 24 days in
 * milliseconds.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

import java.io.File;
import java.util.Comparator;

class FileCacheProvider$LastModifyComparator implements Comparator {

        FileCacheProvider$LastModifyComparator(FileCacheProvider cacheProvider) {
        }

        @Override
        public int compare(Object file1, Object file2) {
            long diff = ((File) file1).lastModified()
                    - ((File) file2).lastModified();
            if (diff < 0) {
                return -1;
            }
            if (diff > 0) {
                return 1;
            }
            return 0;
        }
    }
