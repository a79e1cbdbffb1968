/*
 * Implements every ImageLoadingListener callback as doing nothing, so a subclass overrides only
 * the events it needs, as the multi-image loader does with completion and failure.
 */
package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

public abstract class BaseImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadStart(String uri, RecyclingImageView view, LoadOptions loadOptions) {
	}

	@Override
	public void onLoadComplete(String uri, RecyclingImageView view, LoadOptions loadOptions,
			Drawable loadedDrawable, boolean isLocal) {
	}

	@Override
	public void onLoadFailed(String uri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
	}
}
