/*
 * Turns uri strings into loader requests and runs them on ImageLoader.executor behind a shared
 * pause flag. request maps the uri scheme to a numeric type and, when the options carry a positive
 * size, to a size cache key. submit wraps each load in a task that first waits on pauseLock while
 * paused, so pause and resume hold back only tasks not yet begun. handler lets responses post
 * their display to the main thread.
 */
package com.meltavex.mobile.android.img.recycling;

import android.os.Handler;
import android.os.Looper;

import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;

import java.util.concurrent.Future;

/**
 * 载图任务的执行者: 把uri变成ImageLoader的请求, 在后台线程执行, 滚动时可暂停
 */
public class RecyclingLoadImageEngine {

	/**
	 * Main-thread handler through which ViewResponse posts results that arrive on a background
	 * thread.
	 */
	static final Handler handler = new Handler(Looper.getMainLooper());

	private static final Object pauseLock = new Object();
	private static boolean paused = false;

	/**
	 * Tasks that have not started wait until resume. Running ones finish.
	 */
	public static void pause() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public static void resume() {
		synchronized (pauseLock) {
			paused = false;
			// Wakes every waiting task; each checks the flag again before loading.
			pauseLock.notifyAll();
		}
	}

	/**
	 * Null for a uri of no known scheme. A drawable uri carries the resource id.
	 */
	static ImageLoader.Request request(String uri, LoadOptions options) {
		Scheme scheme = Scheme.ofUri(uri);
		UriRequest request = new UriRequest();
		switch (scheme) {
		case HTTP:
		case HTTPS:
			request.type = 5;
			request.url = uri;
			break;
		case FILE:
			request.type = 3;
			request.url = scheme.crop(uri);
			break;
		case ASSETS:
			request.type = 1;
			request.url = scheme.crop(uri);
			break;
		case DRAWABLE:
			request.type = 2;
			try {
				request.resId = Integer.parseInt(scheme.crop(uri));
			} catch (NumberFormatException e) {
				return null;
			}
			break;
		default:
			return null;
		}
		// Both sides must be positive; e.g. 200 and 300 give the key "200x300", while 0 on either
		// side leaves no key.
		if (options != null && options.requestWidth > 0 && options.requestHeight > 0) {
			request.cacheKey = ImageLoaderUtils.getSizeKey(options.requestWidth, options.requestHeight);
		}
		return request;
	}

	static Future submit(final ImageLoader.Request request, final ImageLoader.Response response) {
		return ImageLoader.executor.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					// A loop, since the flag may be set again before a woken task gets the lock.
					while (paused) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							// An interrupted task, e.g. one cancelled through its Future while
							// waiting, ends without loading or answering.
							return;
						}
					}
				}
				ImageLoaderManager.loader.load(request, response);
			}
		});
	}

	static class UriRequest extends ImageLoader.Request {
		int type;
		String url;
		int resId;

		@Override
		public int type() {
			return type;
		}

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public boolean isAllowDownload() {
			return true;
		}

		@Override
		public int getResId() {
			return resId;
		}
	}
}
