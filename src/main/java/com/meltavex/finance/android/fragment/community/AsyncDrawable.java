/*
 * Placeholder bitmap drawable that remembers which background task is loading the real image for
 * its ImageView.
 */
package com.meltavex.finance.android.fragment.community;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Used in {@link ImageWorker} to associate a {@link BitmapWorkerTask} with an
 * ImageView.
 * 
 */
class AsyncDrawable extends BitmapDrawable {
	/**
	 * Held weakly, so the drawable does not keep a finished task alive; once it is collected,
	 * getBitmapWorkerTask yields null.
	 */
	private final WeakReference taskReference;

	public AsyncDrawable(Resources res, Bitmap bitmap,
			BitmapWorkerTask bitmapWorkerTask) {
		super(res, bitmap);
		taskReference = new WeakReference(bitmapWorkerTask);
	}

	public final BitmapWorkerTask getBitmapWorkerTask() {
		return (BitmapWorkerTask) taskReference.get();
	}

}
