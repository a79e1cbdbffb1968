package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class AeroGlassUtils {

	/**
	 * Returns null while the window has not been laid out yet.
	 */
	public static Bitmap captureActivityScreen(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Box blur over rows then columns into a new bitmap; the source is left as it is.
	 */
	public static Bitmap fastBlur(Bitmap source, int radius) {
		if (source == null || radius < 1) {
			return source;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		int[] turned = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		blurRows(pixels, turned, w, h, radius);
		blurRows(turned, pixels, h, w, radius);
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, w, 0, 0, w, h);
		return blurred;
	}

	/**
	 * Blurs each row of in (w by h) and writes the result transposed into out (h by w).
	 */
	private static void blurRows(int[] in, int[] out, int w, int h, int radius) {
		int div = 2 * radius + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + Math.min(Math.max(i, 0), w - 1)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
				int add = in[row + Math.min(x + radius + 1, w - 1)];
				int drop = in[row + Math.max(x - radius, 0)];
				a += (add >>> 24) - (drop >>> 24);
				r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
				g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
				b += (add & 0xff) - (drop & 0xff);
			}
		}
	}
}
