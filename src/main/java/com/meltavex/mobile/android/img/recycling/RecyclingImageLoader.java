package com.meltavex.mobile.android.img.recycling;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.LruCache;

import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * 把图片加载到RecyclingImageView: 内存缓存 -> 本地文件 -> 网络, 结果在主线程显示
 */
public class RecyclingImageLoader {

	/**
	 * Bitmaps given up for reuse, as soft references; see RecyclingUtils.canReuseBitmap.
	 */
	public static final List pendingUris = new LinkedList();

	/**
	 * The response each view waits for, weakly held so the view can go. Any other delivery to the
	 * view is dropped. Main thread only.
	 */
	static final Map pendingViews = new WeakHashMap();

	/**
	 * Drawables by key, holding each in use while cached, so one bitmap always has one drawable
	 * and is never recycled under another view. An evicted entry leaves the loader's memory
	 * cache too, so a later load decodes a fresh bitmap.
	 */
	private static final LruCache memoryCache = new LruCache((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(Object key, Object value) {
			Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
			return bitmap == null ? 1 : bitmap.getWidth() * bitmap.getHeight() * 4;
		}

		@Override
		protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
			if (oldValue != newValue) {
				((RecyclingBitmapDrawable) oldValue).setInUse(false);
			}
			if (evicted) {
				ImageLoaderManager.loader.memoryCache.remove(key);
			}
		}
	};

	/**
	 * Shows the placeholder (or a cached image at once), then loads in the background unless
	 * options.syncLoad. view may be null, then only the listener is told. Returns null when
	 * nothing runs in the background.
	 */
	public static Future load(AutoAttachRecyclingImageView view, String uri, LoadOptions options, ImageLoadingListener listener) {
		ImageLoader.Request request = RecyclingLoadImageEngine.request(uri, options);
		ImageLoaderUtils.BitmapCache cache = request == null ? null : ImageLoaderManager.loader.getCachedBitmap(request);
		if (cache == null && view != null) {
			if (options != null && options.placeholderResId != 0) {
				view.setImageResource(options.placeholderResId);
			} else {
				view.setImageDrawable(null);
			}
		}
		ViewResponse response = new ViewResponse(view, uri, request, options, listener);
		if (listener != null) {
			listener.onLoadStart(uri, view, options);
		}
		if (request == null) {
			response.onFailure();
			return null;
		}
		if (cache != null) {
			response.onBitmap(cache.bitmap);
		}
		if (options != null && options.syncLoad) {
			ImageLoaderManager.loader.load(request, response);
			return null;
		}
		return RecyclingLoadImageEngine.submit(request, response);
	}

	/**
	 * Sets a resource image at once, through the memory cache. Resources that are no bitmaps
	 * (colours, shapes, nine-patches) are set as the drawable they are.
	 */
	public static void loadResourceSync(RecyclingImageView view, int resId, LoadOptions options) {
		if (resId == 0) {
			pendingViews.remove(view);
			view.setImageDrawable(null);
			return;
		}
		String uri = Scheme.DRAWABLE.wrap(String.valueOf(resId));
		ImageLoader.Request request = RecyclingLoadImageEngine.request(uri, options);
		ImageLoaderManager.loader.load(request, new ViewResponse(view, uri, request, options, null));
	}

	public static BitmapDrawable getMemoryCache(String key) {
		RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) memoryCache.get(key);
		if (drawable != null && !drawable.isValid()) {
			memoryCache.remove(key);
			drawable = null;
		}
		return drawable;
	}

	public static void putMemoryCache(String key, RecyclingBitmapDrawable drawable) {
		if (key == null || drawable == null || memoryCache.get(key) == drawable) {
			return;
		}
		drawable.setInUse(true);
		memoryCache.put(key, drawable);
	}

	/**
	 * Drawables no view shows any more are recycled.
	 */
	public static void clearMemoryCache() {
		memoryCache.evictAll();
	}

	/**
	 * The one drawable for bitmap under key.
	 */
	static synchronized RecyclingBitmapDrawable drawableFor(String key, String uri, Bitmap bitmap, Resources res) {
		RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) memoryCache.get(key);
		if (drawable == null || drawable.getBitmap() != bitmap) {
			drawable = new RecyclingBitmapDrawable(res, bitmap);
			drawable.setUri(uri);
			putMemoryCache(key, drawable);
		}
		return drawable;
	}

	/**
	 * Shows what the loader delivers, on the main thread. A failure after an image was shown is
	 * ignored, as the loader may deliver a cached image before failing to load a better one.
	 */
	static class ViewResponse extends ImageLoader.Response {
		private RecyclingImageView view;
		private String uri;
		private ImageLoader.Request request;
		private LoadOptions options;
		private ImageLoadingListener listener;
		private boolean shown;

		ViewResponse(RecyclingImageView view, String uri, ImageLoader.Request request, LoadOptions options, ImageLoadingListener listener) {
			this.view = view;
			this.uri = uri;
			this.request = request;
			this.options = options;
			this.listener = listener;
			if (view != null) {
				pendingViews.put(view, new WeakReference(this));
			}
		}

		@Override
		public void onBitmap(Bitmap bitmap) {
			Resources res = view != null ? view.getResources() : AppInfo.getApplication().getResources();
			show(drawableFor(ImageLoaderImpl.cacheKey(request), uri, bitmap, res));
		}

		@Override
		public void onFailure() {
			show(null);
		}

		private void show(final Drawable result) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				RecyclingLoadImageEngine.handler.post(new Runnable() {
					@Override
					public void run() {
						show(result);
					}
				});
				return;
			}
			if (view != null) {
				WeakReference pending = (WeakReference) pendingViews.get(view);
				if (pending == null || pending.get() != this) {
					return;
				}
			}
			Drawable drawable = result;
			if (drawable == null && request != null && request.type() == 2 && view != null) {
				try {
					drawable = view.getResources().getDrawable(request.getResId());
				} catch (Resources.NotFoundException e) {
				}
			}
			if (drawable != null) {
				shown = true;
				if (view != null) {
					view.setImageDrawable(drawable);
				}
				if (listener != null) {
					listener.onLoadComplete(uri, view, options, drawable, request.type() != 5);
				}
			} else if (!shown) {
				shown = true;
				if (view != null && options != null && options.errorResId != 0) {
					view.setImageResource(options.errorResId);
				}
				if (listener != null) {
					listener.onLoadFailed(uri, view, options, new FailReason(request == null ? "unknown uri: " + uri : "load failed: " + uri));
				}
			}
		}
	}
}
