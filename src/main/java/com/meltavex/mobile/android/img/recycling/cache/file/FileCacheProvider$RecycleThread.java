/*
 * A thread whose run method calls FileCacheProvider.recycle for the given provider, so scanning
 * and deleting happen off the thread that starts it.
 */
package com.meltavex.mobile.android.img.recycling.cache.file;

class FileCacheProvider$RecycleThread extends Thread {

        private FileCacheProvider cacheProvider;

        FileCacheProvider$RecycleThread(FileCacheProvider cacheProvider) {
            this.cacheProvider = cacheProvider;
        }

        @Override
        public void run() {
            FileCacheProvider.recycle(cacheProvider);
        }
    }
