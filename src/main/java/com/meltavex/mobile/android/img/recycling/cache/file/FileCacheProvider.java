/*
 * Manages the cache directory named by AppMethods.bQ(null) and clears it in up to four passes in
 * recycle. The passes remove, in order: old temporary files, expired files, the oldest files
 * beyond a count limit and the oldest files beyond a byte limit. The filter classes and the
 * oldest-first sort supply each pass's file list, and each pass lists the directory again, so it
 * sees the earlier deletions. The last three passes run only when their limit constant is not -1.
 * As the constants stand, only the first pass runs.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;
import java.util.Arrays;

public class FileCacheProvider {

    /**
     * A value of -1 turns off the matching pass in recycle. The same holds for the byte limit and
     * DEFAULT_SAVED_TIME.
     */
    private static final long DEFAULT_CACHE_FILE_MAX_COUNT = -1;
    private static final long DEFAULT_CACHE_FILE_MAX_BYTE_SIZE = -1;

    /**
     * isTemporaryFile treats any file name beginning with this as temporary.
     */
    private static final String HEAD_TEMP_FILE = "_";

    private static final long DEFAULT_SAVED_TIME = -1;

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    static final long TEMP_FILE_VALID_TIME = 1000 * 60 * 60 * 24;

    /**
     * 清理缓存目录中的临时文件、过期文件和超额文件
     */
    static void recycle(FileCacheProvider cacheProvider) {

        // 第一步：清理临时文件
        File cacheDir = cacheProvider.getCacheDir();
        // A missing directory yields null, which deleteFiles skips.
        File[] tempFiles = cacheDir == null ? null
                : cacheDir.listFiles(new FileCacheProvider$TemporaryFileFilter(cacheProvider));
        FileCacheProvider.deleteFiles(tempFiles);

        // 第二步：在满足条件后，清理过期文件
        if (DEFAULT_SAVED_TIME != -1) {
            cacheDir = cacheProvider.getCacheDir();
            File[] expiredFiles = cacheDir == null ? null : cacheDir
                    .listFiles(new FileCacheProvider$TimeFileFilter(cacheProvider));
            FileCacheProvider.deleteFiles(expiredFiles);
        }

        // 第三步：在满足条件后，清理超额文件
        if (DEFAULT_CACHE_FILE_MAX_COUNT != -1) {
            File[] files = cacheProvider.getSortedCacheFiles();
            if (files != null
                    && files.length >= DEFAULT_CACHE_FILE_MAX_COUNT) {
                // Files are sorted oldest first, so deleting the first residualCount of them
                // removes the oldest. With 12 files and a limit of 10, files 0 and 1 go; with
                // exactly 10 files the count is 0 and nothing is deleted.
                int residualCount = (int) (files.length - DEFAULT_CACHE_FILE_MAX_COUNT);
                if (files != null && residualCount >= 0
                        && residualCount <= files.length) {
                    for (int i = 0; i < residualCount; i++) {
                        if (files != null) {
                            files[i].delete();
                        }
                    }
                }
            }
        }

        // 第四步：在满足条件后，因为空间原因清理缓存
        if (DEFAULT_CACHE_FILE_MAX_BYTE_SIZE != -1) {
            long useSize = 0;
            File[] files = cacheProvider.getSortedCacheFiles();
            if (files != null) {
                for (File f : files) {
                    if (f != null) {
                        useSize = useSize + f.length();
                    }
                }
            }
            if (files != null && useSize >= DEFAULT_CACHE_FILE_MAX_BYTE_SIZE) {

                // Deletes the oldest files while their running total stays within the excess. With
                // 500 bytes over the limit and oldest sizes of 200, 200 and 200, the first two go
                // (400 bytes), and the third stops the loop at 600. Usage can therefore stay
                // slightly above the limit.
                int residualSize = (int) (useSize - DEFAULT_CACHE_FILE_MAX_BYTE_SIZE);
                long cnt = 0;
                if (files != null && residualSize >= 0) {
                    for (File f : files) {
                        if (files != null) {
                            cnt = cnt + f.length();
                            if (cnt <= residualSize) {
                                f.delete();
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides by name alone: any name that starts with HEAD_TEMP_FILE counts as temporary.
     */
    static boolean isTemporaryFile(FileCacheProvider cacheProvider, File file) {
        return file.getName().startsWith(HEAD_TEMP_FILE);
    }

    /**
     * Returns the fixed DEFAULT_SAVED_TIME, which TimeFileFilter adds to each file's last-modified
     * time.
     */
    static long getSavedTime(FileCacheProvider cacheProvider) {
        return DEFAULT_SAVED_TIME;
    }

    /**
     * A null array, as produced for a missing directory, returns at once.
     */
    static void deleteFiles(File[] files) {

        if (files == null) {
            return;
        }

        for (File f : files) {
            if (files != null) {
                f.delete();
            }
        }
    }

    final File getCacheDir() {
        // Returns null when the path does not exist, and each caller in recycle then has nothing
        // to clean for that pass.
        File cacheDir = new File(AppMethods.bQ(null));
        return cacheDir.exists() ? cacheDir : null;
    }

    final File[] getSortedCacheFiles() {
        final File[] ret;
        File cacheDir = getCacheDir();
        if (cacheDir != null
                && (ret = cacheDir
                        .listFiles(new FileCacheProvider$CacheFileFilter(this))) != null) {
            // Sorted oldest first, so the count and size passes in recycle delete from the front
            // of the array.
            Arrays.sort(ret, new FileCacheProvider$LastModifyComparator(this));
            return ret;
        }
        return null;
    }
}
