package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * Told on the main thread. view is null for a load without a view.
 */
public interface ImageLoadingListener {

	public void onLoadStart(String uri, RecyclingImageView view, LoadOptions loadOptions);

	/**
	 * May come twice for one load: first a smaller cached image, then the one decoded for the
	 * requested size.
	 */
	public void onLoadComplete(String uri, RecyclingImageView view, LoadOptions loadOptions,
			Drawable loadedDrawable, boolean isLocal);

	public void onLoadFailed(String uri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason);
}
