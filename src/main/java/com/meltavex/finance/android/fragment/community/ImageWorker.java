/*
 * Loads gallery thumbnails into ImageViews, either straight from the shared memory cache or
 * through BitmapWorkerTasks run on a two-thread pool. On a cache miss, loadImage cancels any stale
 * task on the view, shows an AsyncDrawable placeholder bound to a new task, and starts it. The
 * task calls decodeBitmap in the background, caches the result, and on the main thread uses
 * getOrientationMatrix to apply EXIF rotation or flipping. The tasks share this worker's
 * resources, loading bitmap and lock.
 */
package com.meltavex.finance.android.fragment.community;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageWorker {

	private boolean unusedFlag = false;
	public boolean exitTasksEarly = false;
	/**
	 * Contains the calculated sizes of the generated thumbnails
	 */
	private int thumbSize = 100;
	Bitmap loadingBitmap;
	/**
	 * Application resources, shared with the tasks to build their drawables.
	 */
	Resources mResources = FinanceApplication.getCurrentApplication()
			.getResources();
	private int thumbnailKind;

	protected ImageWorker() {
		super();

		// Screens at most 800 by 480 px use the smaller MediaStore thumbnail kind for the fallback
		// in decodeBitmap.
		if (AppInfo.screenLongSide <= 800 && AppInfo.screenShortSide <= 480) {
			thumbnailKind = MediaStore.Images.Thumbnails.MICRO_KIND;
		} else {
			thumbnailKind = MediaStore.Images.Thumbnails.MINI_KIND;
		}

		// One third of the short screen side minus 4 dp, but never below 100; e.g. a 720 px side
		// with 4 dp at 8 px gives (720 - 8) / 3 = 237.
		thumbSize = Math.max(
				thumbSize,
				(AppInfo.screenShortSide - AppMethods.dipToPx(4)) / 3);

		loadingBitmap = BitmapFactory.decodeResource(mResources,
				2130837709);
	}

	/**
	 * Decodes a bounded-size thumbnail {@link Bitmap} for the given item.
	 */
	Bitmap decodeBitmap(GalleryItem item, boolean isCameraItem) {
		Bitmap bitmap = null;
		// Camera items first try a sampled decode of item.bucketName, then the MediaStore
		// thumbnail for item.id.
		if (isCameraItem) {
			try {
				bitmap = ImageUtil.decodeSampledBitmap(item.bucketName,
						thumbSize, 256 * 1024);
				if (bitmap == null) {
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(
							FinanceApplication.getCurrentApplication()
									.getContentResolver(), item.id,
							thumbnailKind, null);
				}
			} catch (Exception e) {
				// Any failure in the camera branch returns at once, skipping the path decode
				// below.
				e.printStackTrace();
				return bitmap;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return bitmap;
			}
		}
		if (bitmap != null) {
			return bitmap;
		} else {
			try {
				// Used for non-camera items, and for camera items that got no bitmap from either
				// source; decodes item.path within thumbSize on each side, and any error yields
				// null.
				bitmap = ImageUtil.decodeBoundedBitmap(item.path, thumbSize,
						thumbSize);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}

	static Matrix getOrientationMatrix(String imagePath, Bitmap bitmap) {
		// Returns null for an empty path or a missing bitmap, which callers treat as "use
		// CENTER_CROP".
		if (TextUtils.isEmpty(imagePath) || bitmap == null)
			return null;
		Matrix matrix = null;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			// Recomputed here without the 100 px floor applied to the instance thumbSize.
			int thumbSize = (AppInfo.screenShortSide - AppMethods.dipToPx(4)) / 3;
			int half = thumbSize >> 1;
			float ratio = 1.0f;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Equivalent to width > height; the scale maps the shorter side onto thumbSize, e.g. a
			// 400x300 bitmap with thumbSize 237 gives 237 / 300 = 0.79.
			if (width * thumbSize > thumbSize * height) {
				ratio = (float) thumbSize / height;
			} else {
				ratio = (float) thumbSize / width;
			}

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				// 顺时针旋转90度
				// 根据旋转角度，生成旋转矩阵
				matrix = new Matrix();
				matrix.setScale(ratio, ratio);
				// Rotation is about the centre (half, half) of the thumbnail square.
				matrix.postRotate(90, half, half);
				matrix.postTranslate(0, 0);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix = new Matrix();
				matrix.setScale(ratio, ratio);
				matrix.postRotate(180, half, half);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix = new Matrix();
				matrix.setScale(ratio, ratio);
				matrix.postRotate(270, half, half);
				matrix.postTranslate(0, 0);
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				matrix = new Matrix();
				// x is mirrored by -ratio first, then shifted by thumbSize so the flipped image
				// lands back inside 0..thumbSize.
				matrix.setTranslate(thumbSize, 0);
				matrix.preScale(-ratio, ratio);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				matrix = new Matrix();
				matrix.setTranslate(0, thumbSize);
				matrix.preScale(ratio, -ratio);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				matrix = new Matrix();
				matrix.setScale(-ratio, -ratio);
				matrix.postTranslate(thumbSize, thumbSize);
				break;
			// TRANSVERSE, undefined and unknown orientations leave matrix null, as does an
			// IOException while reading the file.
			case ExifInterface.ORIENTATION_TRANSVERSE:
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return matrix;
	}


	/**
	 * Non-null only while the view still shows an AsyncDrawable; once the real image replaces it,
	 * no task can be found through the view.
	 */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (null != imageView) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Loads the thumbnail of the item into the image view, from the memory
	 * cache or else in the background.
	 */
	public final void loadImage(GalleryItem item, ImageView imageView,
			boolean isCameraItem) {
		if (item == null || imageView == null) {
			return;
		}
		BitmapDrawable imageDrawable = RecyclingImageLoader
				.getMemoryCache(item.path);
		if (imageDrawable != null) {
			// If the cached drawable is already shown, nothing is reset.
			if (imageView.getDrawable() != imageDrawable) {
				Matrix matrix = getOrientationMatrix(item.path,
						imageDrawable.getBitmap());
				if (matrix != null && !matrix.isIdentity()) {
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
					imageView.setImageMatrix(matrix);
				} else {
					imageView.setImageMatrix(null);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				imageView.setImageDrawable(imageDrawable);
			}
		} else {

			boolean needCreatTask = false;

			// Check if an AysncTask is already associated to the ImageView
			BitmapWorkerTask currentTask = getBitmapWorkerTask(imageView);
			if (currentTask != null) {
				// If so, use the data in that task to check if it operating
				// on the same data else kill it
				if (currentTask.galleryItem == null
						|| !currentTask.galleryItem.equals(item)) {
					// Passing true also interrupts the worker thread if the task is already
					// decoding.
					currentTask.cancel(true);
					needCreatTask = true;
				}
			} else {
				needCreatTask = true;
			}

			if (needCreatTask) {
				// Async loading code goes here
				BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
				AsyncDrawable asyncDrawable = new AsyncDrawable(mResources,
						loadingBitmap, task);
				// The matrix is cleared before the placeholder is shown, so a rotation left over
				// from the previous item does not apply to it.
				imageView.setImageMatrix(null);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageDrawable(asyncDrawable);
				// The item and the flag become the params that loadBitmapDrawable reads by
				// position.
				task.executeOnExecutor(threadPoolExecutor, item, isCameraItem);
			}
		}
	}

	/**
	 * Thread names are numbered from 1 for each worker instance.
	 */
	private final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
		}
	};
	/**
	 * Two threads per ImageWorker; further tasks wait in the pool's queue.
	 */
	private final Executor threadPoolExecutor = Executors.newFixedThreadPool(2,
			sThreadFactory);

	/**
	 * Shared monitor: each task enters it before decoding, and onCancelled notifies on it.
	 */
	final Object pauseWorkLock = new Object();

}
