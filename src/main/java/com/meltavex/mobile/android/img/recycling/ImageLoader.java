/*
 * Loads bitmaps for image requests and hands each result to a Response callback. load first asks
 * the subclass's memory cache through getCachedBitmap, then picks a source by request type: an app
 * asset, an app resource, a local file, or an HTTP image that is kept on disk under a name built
 * from its URL. Downloads of the same URL are merged in the static pendingDownloads list. download
 * adds each caller to that list, and deliverDownload decodes the file once and hands the result to
 * every waiter. rotateByExif redraws bitmaps read from local files so that their EXIF orientation
 * is applied.
 */
package com.meltavex.mobile.android.img.recycling;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.deque.LinkedBlockingDeque;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses supply the memory-cache lookup and may wrap responses; the load paths below deliver
 * through Response.deliver with a source code of 0 for memory cache, 1 for local or disk decode
 * and 2 for a fresh download.
 */
public abstract class ImageLoader {
    protected boolean DEBUG = false;

    /**
     * Shared by every loader instance and guarded by synchronizing on the list itself. download
     * appends one entry per waiting caller, and deliverDownload removes all entries whose URL
     * matches.
     */
    static final List<DownloadRequest> pendingDownloads = new LinkedList<DownloadRequest>();
    /**
     * Fixed pool of three threads with zero keep-alive, backed by the networking package's deque.
     */
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            3, 3, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable target) {
                    Thread thread = new Thread(target);
                    // One below normal priority, so image work is scheduled behind normal-priority
                    // threads.
                    thread.setPriority(Thread.NORM_PRIORITY - 1);
                    return thread;
                }
            },
            new ThreadPoolExecutor.DiscardOldestPolicy() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    super.rejectedExecution(r, e);
                    String v = "ImageLoader.executor rejectedExecution(), e:" + e;

                }
            }
    );

    /**
     * Source of request indexes; getAndIncrement hands out 1, 2, 3 and so on. An index becomes
     * part of a temporary download file name.
     */
    protected AtomicInteger mCount = new AtomicInteger(1);

    /**
     * One caller waiting for a URL; expireTime is 30 seconds after the entry was added, after
     * which it no longer blocks a new download.
     */
    public static class DownloadRequest {

        public Request request;

        public String url;
        public Response response;
        public long expireTime;
    }

    /**
     * Defaults: head cropping, a sizing key taken from the screen, no index yet, and both cache
     * reuse and size checking on.
     */
    public static abstract class Request {
        private RecyclingUtils.CropType cropType = RecyclingUtils.CropType.CROP_HEAD;
        /**
         * This key is passed to the decoders and to computeSampleSize to decide how far a decode
         * is scaled down.
         */
        String cacheKey = ImageLoaderUtils.getScreenSizeKey();
        /**
         * A value of -1 means no index has been assigned; wrapResponse replaces any value of 0 or
         * less.
         */
        protected int index = -1;

        private boolean reuseCache = true;

        private boolean checkSize = true;

        public abstract int type();

        public abstract String getUrl();

        public abstract boolean isAllowDownload();

        public final RecyclingUtils.CropType getCropType() {
            return cropType;
        }

        public final String getCacheKey() {
            return cacheKey;
        }

        public final boolean isReuseCache() {
            return reuseCache;
        }

        public final boolean isCheckSize() {
            return checkSize;
        }

        public abstract int getResId();
    }

    /**
     * Reports type 3, which load sends to loadFromLocal with the sized decode path; download is
     * never allowed.
     */
    public static class LocalImageRequest extends Request {
        @Override
        public final int type() {
            return 3;
        }

        @Override
        public final boolean isAllowDownload() {
            return false;
        }

        @Override
        public final String getUrl() {
            return null;
        }

        @Override
        public final int getResId() {
            return 0;
        }
    }

    /**
     * Reports type 0; the URL and download permission come from its own private fields.
     */
    public static class HttpImageRequest extends Request {
        private boolean allowDownload;
        private String url;

        @Override
        public final int type() {
            return 0;
        }
        @Override
        public final boolean isAllowDownload() {
            return allowDownload;
        }
        @Override
        public final String getUrl() {
            return url;
        }

        @Override
        public final int getResId() {
            return 0;
        }
    }

    public static class FileImageRequest extends HttpImageRequest {
    }

    /**
     * The type argument to deliver names the source (0 memory, 1 local, 2 download). The base
     * class ignores it, but ResponseWrapper uses it to decide what to cache.
     */
    public static abstract class Response {

        public abstract void onBitmap(Bitmap bitmap);

        public abstract void onFailure();

        public void deliver(ImageLoaderUtils.BitmapCache cache, int type) {

            // A missing cache, a null bitmap or an already recycled bitmap all count as failure,
            // so onBitmap only ever sees a live bitmap.
            if (cache == null || cache.bitmap == null || cache.bitmap.isRecycled()) {
                onFailure();

            } else {
                Bitmap bitmap = cache.bitmap;

                onBitmap(bitmap);
            }
        }
    }

    /**
     * Adds a hook that UiResponseTask calls when it runs.
     */
    public static abstract class UiResponse extends Response {
        public abstract void runOnUi();
    }

    public static abstract class TagUiResponse extends UiResponse {
    }

    public static abstract class TagResponse extends Response {
    }

    public ImageLoader() {
        new AtomicBoolean(false);
        new LinkedHashMap<>();
        new WeakHashMap<>();
    }

    /**
     * Decodes the request's resource id at its sizing key and delivers with source 1. A null
     * decode or any Throwable ends in onFailure, and the method returns true only when something
     * was delivered.
     */
    public boolean loadFromResources(Resources res, Request request, Response response) {
        assert (res != null);
        assert (request != null);
        assert (response != null);

        try {
            ImageLoaderUtils.BitmapCache cache =
                    ImageLoaderUtils.decodeResource(res, request.getResId(), request.getCacheKey());
            if (cache != null) {
                response.deliver(cache, 1);
                return true;
            }
        } catch (Throwable e) {
            Log.e("IMAGE_LOADER", "getResource throws:", e);
        }

        response.onFailure();
        return false;
    }

    /**
     * The request URL is used as a path inside the app's assets; the stream is decoded at the
     * request's sizing key.
     */
    public boolean loadFromAssets(Request request, Response response) {
        assert (request != null);
        assert (response != null);

        try {
            InputStream is = AppInfo.getApplication().getAssets().open(request.getUrl());
            ImageLoaderUtils.BitmapCache cache =
                    ImageLoaderUtils.decodeStream(is, request.getCacheKey());
            if (cache != null) {
                response.deliver(cache, 1);
                return true;
            }
        } catch (Throwable e) {
            Log.e("IMAGE_LOADER", "getAsset throws:", e);
        }

        response.onFailure();
        return false;
    }

    /**
     * Gives a finished download its permanent disk-cache name, which is the same name load looks
     * for in types 5 and 6. It uses the external cache "img" folder if it can be found or created,
     * and otherwise the internal one.
     */
    static File moveDownloadedFile(File srcFile, String url) {
        if (srcFile == null || !srcFile.exists()) {
            return null;
        }

        String filePath = null;
        File cacheDir = AppInfo.getApplication().getExternalCacheDir();
        if (cacheDir != null) {
            File imgCacheDir = new File(cacheDir, "img");
            if (imgCacheDir.exists() || imgCacheDir.mkdir()) {
                File imgCacheFile = new File(imgCacheDir, Md5.md5String(url.toLowerCase().trim()));
                filePath = imgCacheFile.getAbsolutePath();
            }
        }

        if (filePath == null) {
            cacheDir = AppInfo.getApplication().getCacheDir();
            if (cacheDir != null) {
                File imgCacheDir = new File(cacheDir, "img");
                if (imgCacheDir.exists() || imgCacheDir.mkdir()) {
                    File imgCacheFile = new File(imgCacheDir, Md5.md5String(url.toLowerCase().trim()));
                    filePath = imgCacheFile.getAbsolutePath();
                }
            }
        }

        File destFile = new File(filePath);
        // The old file is removed first so that renameTo can put the new download in its place.
        destFile.delete();
        // The result of renameTo is not checked; deliverDownload's exists() test is what catches a
        // move that did not happen.
        srcFile.renameTo(destFile);

        return destFile;
    }

    /**
     * Formats a request as one line for log messages and returns "<null>" for a null request.
     */
    protected static String describe(Request request) {
        if (request == null) {
            return "<null>";
        }

        return String.format("{index =%d, type=%d, resId=%d, allowDownload=%b, path='%s'}",
                request.index, request.type(), request.getResId(), request.isAllowDownload(), request.getUrl());
    }

    /**
     * Decodes the downloaded file once, then takes every pending entry for the request's URL and
     * gives each the same result with source 2, or onFailure if there is no usable bitmap. A null
     * file, as passed on download failure or cancel, fails every waiter.
     */
    static void deliverDownload(ImageLoader loader, File file, Request request) {
        String url = request.getUrl();
        ImageLoaderUtils.BitmapCache cache = null;

        if (file != null && file.exists()) {
            try {
                // Type 6 decodes without a sizing key; type 5 decodes scaled to the sizing key and
                // cropped as requested.
                switch (request.type()) {
                    case 6:
                        cache = ImageLoaderUtils.decodeFileWithRetry(file.getAbsolutePath());
                        break;

                    case 5:
                        cache = ImageLoaderUtils.decodeFile(file.getAbsolutePath(), request.getCacheKey(), request.getCropType());
                        break;

                    // Any other type leaves cache null, so every waiter is failed below.
                    default:
                        String v = "unknown request type (" + request.type() + "), " + describe(request);
                        break;
                }
            } catch (Throwable e) {
                Log.e("IMAGE_LOADER", "net response decode byte array failed", e);
            }
        }

        // Matches are collected while the lock is held, and callbacks run after it is released, so
        // response code never runs while pendingDownloads is locked.
        ArrayList<DownloadRequest> list = new ArrayList<DownloadRequest>();
        synchronized (pendingDownloads) {
            Iterator<DownloadRequest> iter = pendingDownloads.iterator();
            while (iter.hasNext()) {
                DownloadRequest dr = iter.next();
                // This is an exact string match, unlike the file name, which ignores case and
                // surrounding spaces.
                if (url.equals(dr.url)) {
                    list.add(dr);
                    iter.remove();
                }
            }
        }
        if (list.size() > 0) {

            for (DownloadRequest dr : list) {
                // Every waiter receives the same BitmapCache instance and the same bitmap.
                if (cache != null && cache.bitmap != null && !cache.bitmap.isRecycled()) {
                    if (dr.response != null) {

                        dr.response.deliver(cache, 2);
                    }
                } else {
                    if (dr.response != null) {

                        dr.response.onFailure();
                    }
                }
            }

        }
    }

    /**
     * Reads the EXIF orientation of filePath and draws srcBitmap through a matching matrix onto a
     * new bitmap. A null source gives null. An empty path, an orientation without a matrix, or an
     * IOException returns the source unchanged.
     */
    public static Bitmap rotateByExif(String filePath, Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            return srcBitmap;
        }

        Bitmap destBitmap = srcBitmap;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            // Half sizes round down; for example, a width of 401 gives 200.
            int halfWidth = width >> 1;
            int halfHeight = height >> 1;

            Matrix mtx = null;

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;

                case ExifInterface.ORIENTATION_TRANSPOSE: {
                    mtx = new Matrix();
                    // Maps (x, y) to (y, x), so the result fills the swapped canvas.
                    mtx.setRotate(90);
                    mtx.postScale(-1, 1);
                    // Quarter turns swap the output size, so a 400x300 source is drawn onto a
                    // 300x400 bitmap.
                    int tmp = width;
                    width = height;
                    height = tmp;
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_90: {
                    mtx = new Matrix();
                    // Rotating about the centre and then shifting by the half-size difference
                    // brings the result back to the origin. For 400x300 (centre 200,150), the
                    // rotation maps (x,y) to (350-y, x-50), which spans x 50..350 and y -50..350.
                    // The shift of (-50, 50) then gives 0..300 by 0..400.
                    mtx.postRotate(90, halfWidth, halfHeight);

                    mtx.postTranslate(halfHeight - halfWidth, halfWidth - halfHeight);
                    int tmp = width;
                    width = height;
                    height = tmp;
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_180:
                    mtx = new Matrix();
                    // A half turn about the centre keeps the image inside the same width and
                    // height.
                    mtx.setRotate(180, halfWidth, halfHeight);
                    break;

                case ExifInterface.ORIENTATION_TRANSVERSE:
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270: {
                    mtx = new Matrix();
                    // The same shift as for 90 degrees applies. For 400x300, (x,y) maps to (y+50,
                    // 350-x), and the shift of (-50, 50) brings that to 0..300 by 0..400.
                    mtx.postRotate(270, halfWidth, halfHeight);

                    mtx.postTranslate(halfHeight - halfWidth, halfWidth - halfHeight);
                    int tmp = width;
                    width = height;
                    height = tmp;
                    break;
                }
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    mtx = new Matrix();
                    // The scale is applied before the translate, so x becomes width - x. With
                    // width 400, pixel 0 moves to 400 and pixel 400 moves to 0.
                    mtx.setTranslate(width, 0);
                    mtx.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    mtx = new Matrix();
                    // The same mirroring on the vertical axis: y becomes height - y.
                    mtx.setTranslate(0, height);
                    mtx.preScale(1, -1);
                    break;
            }

            // NORMAL and any case without a matrix leave mtx null, so no copy is made.
            if (mtx != null && !mtx.isIdentity()) {

                destBitmap = Bitmap.createBitmap(width, height, srcBitmap.getConfig());
                Canvas canvas = new Canvas(destBitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(srcBitmap, mtx, paint);
                // The source is recycled once it has been drawn, so callers must use only the
                // returned bitmap after a transform.
                srcBitmap.recycle();
                srcBitmap = null;
            } else {
                destBitmap = srcBitmap;
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return destBitmap;
    }

    /**
     * Memory-cache lookup supplied by the subclass; null means a miss.
     */
    public abstract ImageLoaderUtils.BitmapCache getCachedBitmap(Request request);

    /**
     * Decodes the file at the request's URL: type 4 without a sizing key, other types sized and
     * cropped. It applies the EXIF orientation and delivers with source 1, and a null decode or
     * any Throwable ends in onFailure.
     */
    private static boolean loadLocal(Request request, Response response) {
        assert (request != null);
        assert (response != null);

        try {
            ImageLoaderUtils.BitmapCache cache;
            if (request.type() == 4) {
                cache = ImageLoaderUtils.decodeFileWithRetry(request.getUrl());
            } else {
                cache = ImageLoaderUtils.decodeFile(request.getUrl(), request.getCacheKey(), request.getCropType());
            }

            if (cache != null) {

                // rotateByExif may recycle the decoded bitmap and return a new one, so the cache
                // entry is pointed at the result before it is delivered.
                Bitmap bitmapResult = rotateByExif(request.getUrl(), cache.bitmap);
                cache.bitmap = bitmapResult;
            }
            if (cache != null) {
                response.deliver(cache, 1);
                return true;
            }
        } catch (Throwable e) {
            Log.e("IMAGE_LOADER", "getFile throws:", e);
        }

        response.onFailure();
        return false;
    }

    /**
     * Adds this caller to pendingDownloads under the lock. A network download starts only when no
     * unexpired entry for the same URL exists. The entry is added even when a download is already
     * running, so the caller is served when that download finishes.
     */
    protected void download(final Request request, Response response) {
        boolean exist;

        synchronized (pendingDownloads) {
            long now = System.currentTimeMillis();

            String url = request.getUrl();

            Iterator<DownloadRequest> iter = pendingDownloads.iterator();
            exist = false;

            while (iter.hasNext()) {
                DownloadRequest dr = iter.next();
                if (url.equals(dr.url)) {

                    // An entry older than 30 seconds is not treated as an active download, so a
                    // new one is started. The stale entries stay in the list and are served by
                    // whichever download for the URL finishes first.
                    if (dr.expireTime > now) {
                        exist = true;
                        break;
                    } else {
                        String v = "超过下载期限, 重新下载. request:" + describe(request);
                    }
                }
            }

            DownloadRequest dr = new DownloadRequest();
            dr.request = request;
            dr.url = request.getUrl();
            dr.response = response;

            // Each waiter gets a 30-second window in which it stops repeat downloads of its URL.
            dr.expireTime = now + 30 * 1000;

            pendingDownloads.add(dr);
        }
        if (!exist) {
            String path = null;
            String url = request.getUrl();

            File cacheDir = AppInfo.getApplication().getExternalCacheDir();
            if (cacheDir != null) {
                File imgCacheDir = new File(cacheDir, "img");
                if (imgCacheDir.exists() || imgCacheDir.mkdirs()) {
                    // The request index keeps temporary files apart for downloads of the same URL;
                    // for example, index 7 gives "temp_7_" followed by the hash.
                    File file = new File(imgCacheDir, "temp_" + request.index + "_" + Md5.md5String(url.toLowerCase().trim()));
                    path = file.getAbsolutePath();
                }
            }
            if (path == null) {
                cacheDir = AppInfo.getApplication().getCacheDir();
                if (cacheDir != null) {
                    File imgCacheDir = new File(cacheDir, "img");
                    if (imgCacheDir.exists() || imgCacheDir.mkdirs()) {
                        File file = new File(imgCacheDir, "temp_" + request.index + "_" + Md5.md5String(url.toLowerCase().trim()));
                        path = file.getAbsolutePath();
                    }
                }
            }
            // On success the temporary file is moved to its disk-cache name. Failure and cancel
            // pass a null file, which fails every waiter of the URL.
            HttpManager.download2(request.getUrl(), path,
                    new FileHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error, Object errorResponse) {
                            super.onFailure(error, errorResponse);

                            deliverDownload(ImageLoader.this, null, request);
                        }

                        @Override
                        public void onSuccess(final Object response) {

                            // The handler's success value is used as the downloaded File.
                            File srcFile = (response != null) ? moveDownloadedFile((File) response, request.getUrl()) : null;

                            deliverDownload(ImageLoader.this, srcFile, request);
                        }

                        @Override
                        public void onProgress(int max, int progress) {
                            super.onProgress(max, progress);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();

                            deliverDownload(ImageLoader.this, null, request);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    }).send(false);

        }
    }

    /**
     * A memory-cache hit is delivered at once with source 0. It is kept only if it fits the
     * request; otherwise loading goes on from the source, so the response may be called a second
     * time with a better bitmap. Returns true for an accepted cache hit or an asset, resource or
     * local-file success, and returns false for types 5 and 6 even when they deliver.
     */
    public boolean load(Request request, Response response) {
        boolean result = false;

        if (request != null && response != null) {
            {
                ImageLoaderUtils.BitmapCache cache = getCachedBitmap(request);
                boolean acceptCache = false;
                if (cache != null) {

                    response.deliver(cache, 0);
                    if (cache != null) {
                        if (request.isCheckSize()) {
                            // An entry cropped in a different way is rejected unless it was stored
                            // uncropped (CROP_NOTHING).
                            if (cache.cropType != RecyclingUtils.CropType.CROP_NOTHING
                                    && cache.cropType != request.getCropType()) {
                                acceptCache = false;
                            } else {
                                int sampleSize = ImageLoaderUtils.computeSampleSize(
                                        cache.width,
                                        cache.height,
                                        request.getCacheKey());

                                // The entry is good enough when the request would be decoded at
                                // least as coarsely. For example, with a cached sampleSize of 4, a
                                // request needing 2 reloads, while a request needing 4 or 8 keeps
                                // the cached bitmap.
                                acceptCache = sampleSize >= cache.sampleSize;
                            }
                        } else {
                            acceptCache = true;
                        }
                    }
                }
                if (acceptCache) {
                    return true;
                }
            }
            // 1: asset, 2: resource, 3/4: local file, 5/6: http with local file cache
            switch (request.type()) {
                case 1:
                    result = loadFromAssets(request, response);
                    break;
                case 4:

                    result = loadLocal(request, response);
                    break;
                case 3:

                    result = loadLocal(request, response);
                    break;
                case 2:
                    result = loadFromResources(AppInfo.getApplication().getResources(), request, response);
                    break;

                case 6:
                // Looks for the disk-cache file (the hashed URL under external, then internal,
                // "img"), decodes it as deliverDownload would for this type, and delivers it with
                // source 1. If there is no file or the decode gives nothing, it downloads when
                // allowed and fails otherwise.
                case 5: {
                    {

                        ImageLoaderUtils.BitmapCache localBitmap = null;

                        assert (request != null);
                        assert (response != null);

                        try {
                            boolean httpClientFirst =
                                    (request != null) && request.type() == 6;

                            File imgFile = null;
                            File cacheDir = AppInfo.getApplication().getExternalCacheDir();
                            if (cacheDir != null) {
                                File imgCacheDir = new File(cacheDir, "img");
                                if (imgCacheDir.exists()) {
                                    imgFile = new File(imgCacheDir, Md5.md5String(request.getUrl().toLowerCase().trim()));
                                }
                            }

                            // The external folder is tried first and the internal one second, in
                            // the same order moveDownloadedFile uses when storing.
                            if (imgFile == null || !imgFile.exists()) {

                                cacheDir = AppInfo.getApplication().getCacheDir();
                                if (cacheDir != null) {
                                    File imgCacheDir = new File(cacheDir, "img");
                                    if (imgCacheDir.exists()) {
                                        imgFile = new File(imgCacheDir, Md5.md5String(request.getUrl().toLowerCase().trim()));
                                    }
                                }
                            }
                            if (imgFile != null && imgFile.exists()) {
                                {

                                    if (httpClientFirst) {
                                        localBitmap = ImageLoaderUtils.decodeFileWithRetry(imgFile.getAbsolutePath());
                                    } else {
                                        localBitmap = ImageLoaderUtils.decodeFile(imgFile.getAbsolutePath(),
                                                request.getCacheKey(),
                                                request.getCropType());
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Log.e("IMAGE_LOADER", "getHttp, load local cache", e);
                            response.onFailure();

                            // This leaves the switch after reporting failure, so the download step
                            // is skipped and result stays false.
                            break;
                        }

                        if (localBitmap != null && localBitmap.bitmap != null && !localBitmap.bitmap.isRecycled()) {


                            response.deliver(localBitmap, 1);
                        } else {
                            if (!request.isAllowDownload()) {
                                response.onFailure();
                            } else {
                                download(request, response);
                            }
                        }
                    }
                }
                break;

                default:
                    String v = "get: unknown request type(" + request.type() + ")";
                    response.onFailure();
                    break;
            }
        }

        return result;
    }

    /**
     * Runnable that calls load with the loader, request and response it holds.
     */
    static class RequestTask implements Runnable {
        private ImageLoader loader;
        private Request request;
        private Response response;

        @Override
        public void run() {
            loader.load(request, response);
        }
    }

    /**
     * Runnable that calls runOnUi on the response it holds.
     */
    static class UiResponseTask implements Runnable {
        private UiResponse uiResponse;

        @Override
        public void run() {
            uiResponse.runOnUi();
        }
    }
}
