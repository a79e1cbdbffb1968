/*
 * Loads several uris without a view through RecyclingImageLoader.load and composes the results
 * into one grid bitmap for a single view. Each uri's listener fills a shared bitmaps array and
 * counts down a shared total; the last answer calls show. show checks that the view still waits
 * for this array in pendingViews, sizes the cells from the smallest loaded square, draws each
 * centred square into its cell, and sets the grid as the view's drawable.
 */
package com.meltavex.mobile.android.img.recycling;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import java.lang.ref.WeakReference;

/**
 * 多图加载: 几张图拼成一张网格图显示
 */
public class RecyclingMultiImageLoader {

	/**
	 * Loads every uri, then shows them in one grid, row by row in uri order, each cut to a centred
	 * square. A uri that fails leaves its cell empty; e.g. 4 uris make 2x2, 5 make 3 columns by 2
	 * rows. A later load into the view drops this one.
	 */
	public static void loadImages(final AutoAttachRecyclingImageView view, final String[] uris, final LoadOptions options,
			final ImageLoadingListener listener) {
		if (options != null && options.placeholderResId != 0) {
			view.setImageResource(options.placeholderResId);
		} else {
			view.setImageDrawable(null);
		}
		final Bitmap[] bitmaps = new Bitmap[uris.length];
		// Marks each uri as answered, so only its first delivery is kept and the count drops once,
		// even when a cached image arrives before the full one.
		final boolean[] answered = new boolean[uris.length];
		// A one-element array, so the anonymous listeners can decrement a shared count.
		final int[] left = { uris.length };
		// The bitmaps array becomes what this view waits for; a later load replaces it, and show
		// then returns without touching the view.
		RecyclingImageLoader.pendingViews.put(view, new WeakReference(bitmaps));
		if (listener != null) {
			listener.onLoadStart(TextUtils.join(" ", uris), view, options);
		}
		// With no uris no callback ever fires, so show runs at once; it finds no bitmap and
		// reports the failure.
		if (uris.length == 0) {
			show(view, uris, bitmaps, options, listener);
		}
		for (int i = 0; i < uris.length; i++) {
			final int index = i;
			RecyclingImageLoader.load(null, uris[i], options, new BaseImageLoadingListener() {
				@Override
				public void onLoadComplete(String uri, RecyclingImageView v, LoadOptions o, Drawable drawable, boolean isLocal) {
					if (!answered[index] && drawable instanceof BitmapDrawable) {
						bitmaps[index] = ((BitmapDrawable) drawable).getBitmap();
					}
					answer();
				}

				@Override
				public void onLoadFailed(String uri, RecyclingImageView v, LoadOptions o, FailReason failReason) {
					answer();
				}

				private void answer() {
					if (!answered[index]) {
						answered[index] = true;
						// Failures count too, so the grid is shown once every uri has answered.
						if (--left[0] == 0) {
							show(view, uris, bitmaps, options, listener);
						}
					}
				}
			});
		}
	}

	private static void show(AutoAttachRecyclingImageView view, String[] uris, Bitmap[] bitmaps, LoadOptions options,
			ImageLoadingListener listener) {
		WeakReference pending = (WeakReference) RecyclingImageLoader.pendingViews.get(view);
		if (pending == null || pending.get() != bitmaps) {
			return;
		}
		// Cells take the size of the smallest square that loaded.
		int cell = 0;
		for (int i = 0; i < bitmaps.length; i++) {
			// A bitmap recycled since it loaded is treated as missing, leaving its cell empty.
			if (bitmaps[i] == null || bitmaps[i].isRecycled()) {
				bitmaps[i] = null;
			} else {
				int side = Math.min(bitmaps[i].getWidth(), bitmaps[i].getHeight());
				cell = cell == 0 ? side : Math.min(cell, side);
			}
		}
		if (cell == 0) {
			if (options != null && options.errorResId != 0) {
				view.setImageResource(options.errorResId);
			}
			if (listener != null) {
				listener.onLoadFailed(TextUtils.join(" ", uris), view, options, new FailReason("no image loaded"));
			}
			return;
		}

		// E.g. 5 images: ceil(sqrt 5) = 3 columns and (5 + 2) / 3 = 2 rows.
		int columns = (int) Math.ceil(Math.sqrt(bitmaps.length));
		int rows = (bitmaps.length + columns - 1) / columns;
		// E.g. 100-pixel cells in 3 columns by 2 rows give a 300x200 grid.
		Bitmap grid = Bitmap.createBitmap(cell * columns, cell * rows, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(grid);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for (int i = 0; i < bitmaps.length; i++) {
			Bitmap bitmap = bitmaps[i];
			if (bitmap != null) {
				int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
				int left = (bitmap.getWidth() - side) / 2;
				int top = (bitmap.getHeight() - side) / 2;
				// E.g. index 4 with 3 columns lands in column 1 of row 1.
				int x = i % columns * cell;
				int y = i / columns * cell;
				// Scales each source square down to the cell; the filter flag smooths the scaling.
				canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(x, y, x + cell, y + cell), paint);
			}
		}
		RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(view.getResources(), grid);
		view.setImageDrawable(drawable);
		if (listener != null) {
			listener.onLoadComplete(TextUtils.join(" ", uris), view, options, drawable, false);
		}
	}
}
