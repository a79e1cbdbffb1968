package com.meltavex.mobile.android.img.recycling;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images for a size key "<width>x<height>", sampled down by powers of two while both
 * sides stay at least as large as the key's.
 */
public class ImageLoaderUtils {

	private static final int HEAD_MAX_ASPECT = 3;

	/**
	 * width and height are the source's (after a head crop), so a later request can tell from
	 * computeSampleSize whether this decode is detailed enough for it.
	 */
	public static class BitmapCache {
		public Bitmap bitmap;
		public int width;
		public int height;
		public int sampleSize = 1;
		public RecyclingUtils.CropType cropType = RecyclingUtils.CropType.CROP_NOTHING;
	}

	public static String getScreenSizeKey() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return getSizeKey(dm.widthPixels, dm.heightPixels);
	}

	static String getSizeKey(int width, int height) {
		return width + "x" + height;
	}

	/**
	 * Sides are matched short to short and long to long, so orientation does not matter. Example:
	 * 4000x3000 for "480x800" gives 4: 1000x750 still covers it, 500x375 would not.
	 */
	public static int computeSampleSize(int width, int height, String key) {
		int sep = key.indexOf('x');
		int keyWidth = Integer.parseInt(key.substring(0, sep));
		int keyHeight = Integer.parseInt(key.substring(sep + 1));
		int shortSide = Math.min(width, height);
		int longSide = Math.max(width, height);
		int sampleSize = 1;
		while (shortSide / (sampleSize * 2) >= Math.min(keyWidth, keyHeight)
				&& longSide / (sampleSize * 2) >= Math.max(keyWidth, keyHeight)) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	public static BitmapCache decodeFile(String path, String key, RecyclingUtils.CropType cropType) throws IOException {
		return decode(path, null, key, cropType);
	}

	/**
	 * Decodes for the screen; out of memory, tries once more for half the screen.
	 */
	public static BitmapCache decodeFileWithRetry(String path) throws IOException {
		try {
			return decodeFile(path, getScreenSizeKey(), RecyclingUtils.CropType.CROP_NOTHING);
		} catch (OutOfMemoryError e) {
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			return decodeFile(path, getSizeKey(dm.widthPixels / 2, dm.heightPixels / 2), RecyclingUtils.CropType.CROP_NOTHING);
		}
	}

	/**
	 * Null for colours, xml drawables and nine-patches, which are no plain bitmaps.
	 */
	public static BitmapCache decodeResource(Resources res, int resId, String key) throws IOException {
		TypedValue value = new TypedValue();
		res.getValue(resId, value, true);
		if (value.string == null || value.string.toString().endsWith(".xml") || value.string.toString().endsWith(".9.png")) {
			return null;
		}
		return decode(Integer.valueOf(resId), res, key, RecyclingUtils.CropType.CROP_NOTHING);
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static BitmapCache decodeStream(InputStream is, String key) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			is.close();
		}
		return decode(out.toByteArray(), null, key, RecyclingUtils.CropType.CROP_NOTHING);
	}

	/**
	 * source is a file path, a byte array, or with res a resource id. Returns null when it holds
	 * no image.
	 */
	private static BitmapCache decode(Object source, Resources res, String key, RecyclingUtils.CropType cropType) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeBitmap(source, res, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}

		BitmapCache cache = new BitmapCache();
		cache.width = options.outWidth;
		cache.height = options.outHeight;
		boolean head = cropType == RecyclingUtils.CropType.CROP_HEAD && source instanceof String
				&& cache.height > cache.width * HEAD_MAX_ASPECT;
		if (head) {
			cache.height = cache.width * HEAD_MAX_ASPECT;
			cache.cropType = RecyclingUtils.CropType.CROP_HEAD;
		}
		cache.sampleSize = computeSampleSize(cache.width, cache.height, key);

		options = new BitmapFactory.Options();
		options.inSampleSize = cache.sampleSize;
		if (head) {
			// Only the head is decoded, so a very long image never needs its whole height in memory.
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance((String) source, false);
			cache.bitmap = decoder.decodeRegion(new Rect(0, 0, cache.width, cache.height), options);
			decoder.recycle();
		} else {
			cache.bitmap = decodeBitmap(source, res, options);
		}
		return cache.bitmap != null ? cache : null;
	}

	private static Bitmap decodeBitmap(Object source, Resources res, BitmapFactory.Options options) {
		if (res != null) {
			return BitmapFactory.decodeResource(res, ((Integer) source).intValue(), options);
		}
		if (source instanceof byte[]) {
			return BitmapFactory.decodeByteArray((byte[]) source, 0, ((byte[]) source).length, options);
		}
		return BitmapFactory.decodeFile((String) source, options);
	}
}
