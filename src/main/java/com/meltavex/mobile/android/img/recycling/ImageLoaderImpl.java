/*
 * Backs ImageLoader with a MemoryCacheAware store. Each public entry point wraps the caller's
 * Response in ResponseWrapper, which assigns the request an index and stores every bitmap not
 * taken from memory under a key made of the request type and its URL or resource id.
 * getCachedBitmap reads that key, drops entries whose bitmap is gone, and refuses entries that are
 * too coarse unless the request allows reuse.
 */
package com.meltavex.mobile.android.img.recycling;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meltavex.mobile.android.img.recycling.cache.memory.MemoryCacheAware;

class ImageLoaderImpl extends ImageLoader {
    MemoryCacheAware memoryCache;

    public ImageLoaderImpl(MemoryCacheAware memoryCache) {
        this.memoryCache = memoryCache;
    }

    /**
     * Sits between the loader and the caller's response: it stores results in the memory cache and
     * then forwards success or failure.
     */
    static class ResponseWrapper extends Response {
        private ImageLoaderImpl loader;
        private Request request;
        private Response response;

        public ResponseWrapper(ImageLoaderImpl loader, Request request, Response response) {
            this.loader = loader;
            assert (request != null);
            assert (response != null);
            this.request = request;
            this.response = response;
        }

        @Override
        public final void deliver(ImageLoaderUtils.BitmapCache cache, int type) {

            // type 0 means the bitmap was taken from the memory cache itself
            if (type != 0) {
                ImageLoaderImpl loader = this.loader;
                // A null request gives a null key, and caching is then skipped.
                String key = cacheKey(this.request);

                if (!TextUtils.isEmpty(key)) {
                    if (cache.bitmap != null && !cache.bitmap.isRecycled()) {

                        // The bitmap is stored before the caller's onBitmap runs, so a load
                        // started from that callback can already hit the cache.
                        loader.memoryCache.put(key, cache);

                    }
                }
            }
            // The base deliver chooses between onBitmap and onFailure, and this wrapper forwards
            // them to the caller.
            super.deliver(cache, type);
        }

        @Override
        public final void onBitmap(Bitmap bitmap) {
            ImageLoaderImpl loader = this.loader;

            if (bitmap != null && !bitmap.isRecycled()) {
                response.onBitmap(bitmap);
            } else {
                response.onFailure();
            }
        }

        @Override
        public final void onFailure() {
            ImageLoaderImpl loader = this.loader;
            String v = "ImageLoader.failed(), request: " + describe(this.request);
            response.onFailure();
        }
    }

    static String cacheKey(Request request) {
        String id;

        if (request == null) {
            id = null;
        } else {
            int type = request.type();
            id = type + "_";

            switch (type) {
                case 2:
                    id += request.getResId();
                    break;

                case 4:
                    id += request.getUrl();
                    break;

                case 5:
                case 6:
                case 1:
                case 3:
                default:
                    id += request.getUrl();
                    break;
            }
        }

        return id;
    }

    // 并且对Response进行包装以在载图结束时自动跟新内存缓存.
    private Response wrapResponse(Request request, Response response) {
        // The index is assigned only once, so a request keeps the same index across repeated
        // loads.
        if (request != null && request.index <= 0) {
            request.index = mCount.getAndIncrement();
        }

        Response r;
        // load passes an already wrapped response on to download, which wraps again; this check
        // stops the same bitmap from being cached and forwarded through two wrappers.
        if (response != null && !(response instanceof ResponseWrapper)) {
            r = new ResponseWrapper(this, request, response);
        } else {
            r = response;
        }
        return r;
    }

    @Override
    public final boolean loadFromResources(Resources res, Request request, Response response) {
        return super.loadFromResources(res, request, wrapResponse(request, response));
    }

    @Override
    public final boolean load(Request request, Response response) {
        return super.load(request, wrapResponse(request, response));
    }

    @Override
    public final ImageLoaderUtils.BitmapCache getCachedBitmap(Request request) {
        String key = cacheKey(request);
        ImageLoaderUtils.BitmapCache cache;
        if (!TextUtils.isEmpty(key)) {
            cache = (ImageLoaderUtils.BitmapCache)memoryCache.get(key);

            if (cache != null) {
                if (cache.bitmap == null || cache.bitmap.isRecycled()) {

                    // A recycled entry is evicted so later lookups do not find it again.
                    memoryCache.remove(key);
                    cache = null;
                } else {

                    int sampleSize = ImageLoaderUtils.computeSampleSize(
                            cache.width,
                            cache.height,
                            request.getCacheKey());
                    // A smaller computed sampleSize means the request needs more detail than the
                    // stored copy has. Such an entry is returned only if reuseCache is set, and
                    // load may still reject it.
                    if (sampleSize < cache.sampleSize) {
                        if (!request.isReuseCache()) {
                            cache = null;
                        }
                    }
                }
            }
        } else
            cache = null;
        return cache;
    }
    @Override
    public final boolean loadFromAssets(Request request, Response response) {
        return super.loadFromAssets(request, wrapResponse(request, response));
    }
    @Override
    protected final void download(Request request, Response response) {
        super.download(request, wrapResponse(request, response));
    }

}
