/*
 * Decodes one gallery thumbnail off the main thread and puts it into an ImageView only if that
 * view still points at this task. doInBackground decodes through the shared ImageWorker and caches
 * the result under the item's path. onPostExecute applies the orientation matrix and sets the
 * image. The task and view find each other through the AsyncDrawable that ImageWorker.loadImage
 * places on the view.
 */
package com.meltavex.finance.android.fragment.community;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * An {@link AsyncTask} to load and scale images in a background thread.
 */
class BitmapWorkerTask extends AsyncTask {
	/**
	 * Held weakly so a view recycled or destroyed during decoding can still be collected.
	 */
	private final WeakReference imageViewReference;
	private ImageWorker imageWorker;
	/**
	 * Set only once doInBackground starts, so a queued task still has null here; loadImage reads
	 * it to decide whether a running task already serves the same item.
	 */
	GalleryItem galleryItem;

	public BitmapWorkerTask(ImageWorker worker, ImageView imageView) {
		super();
		imageWorker = worker;
		imageViewReference = new WeakReference(imageView);
	}

	private BitmapDrawable loadBitmapDrawable(Object... params) {
		// params must be the GalleryItem followed by a Boolean camera flag, in the order loadImage
		// passes them.
		galleryItem = (GalleryItem) params[0];
		String imagePath = galleryItem.path;
		boolean isCameraItem = (Boolean) params[1];

		synchronized (imageWorker.pauseWorkLock) {
			// Only takes the lock; work is never paused here
		}
		final ImageView imageView = getAttachedImageView();

		Bitmap bitmap = null;
		// A task cancelled before this point skips decoding and yields null.
		if (!false && !isCancelled()) {
			bitmap = imageWorker.decodeBitmap(galleryItem, isCameraItem);

		}
		RecyclingBitmapDrawable drawable = null;
		if (bitmap != null) {
			drawable = new RecyclingBitmapDrawable(imageWorker.mResources,
					bitmap);
			drawable.setUri(galleryItem.path);
		}

		// Cached under the same path key that loadImage looks up, so later binds of this item are
		// served from memory without a new task.
		RecyclingImageLoader.putMemoryCache(imagePath, drawable);
		return drawable;
	}

	/**
	 * Returns the ImageView associated with this task as long as the ImageView's
	 * task still points to this task as well. Returns null otherwise.
	 */
	private ImageView getAttachedImageView() {
		final ImageView imageView = (ImageView) imageViewReference.get();
		// A cleared weak reference gives null, for which getBitmapWorkerTask returns null, so this
		// method also yields null.
		if (this == ImageWorker.getBitmapWorkerTask(imageView)) {
			return imageView;
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmapDrawable(params);
	}

	@Override
	protected void onCancelled(Object value) {
		super.onCancelled((BitmapDrawable) value);
		synchronized (imageWorker.pauseWorkLock) {
			imageWorker.pauseWorkLock.notifyAll();
		}
	}

	/**
	 * Once the image is processed, associates it to the imageView
	 */
	@Override
	protected void onPostExecute(Object value) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) value;
		final ImageView imageView = getAttachedImageView();
		// A result that arrives after cancel is discarded, so a view that was rebound to another
		// item does not get this image.
		if (isCancelled() || false) {
			bitmapDrawable = null;
		}
		if (bitmapDrawable != null && imageView != null) {
			Matrix matrix = ImageWorker.getOrientationMatrix(
					((RecyclingBitmapDrawable)bitmapDrawable).getUri(),
					bitmapDrawable.getBitmap());
			imageView.setImageMatrix(null);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The loading bitmap stays behind as the background, visible wherever the image
			// drawable does not cover the view.
			imageView
					.setBackgroundDrawable(new BitmapDrawable(
							imageWorker.mResources, imageWorker.loadingBitmap));
			if (matrix != null && !matrix.isIdentity()) {
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
				imageView.setImageMatrix(matrix);
				imageView.setImageDrawable(bitmapDrawable);
			} else {
				imageView.setImageDrawable(bitmapDrawable);
			}
		}
	}
}
