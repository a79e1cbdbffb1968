// Stand-in for the native image compressor: scales in Java and returns the ARGB pixels.
package net.afpro.jni;

import android.graphics.Bitmap;

public class ImgCmpLoader {

	public static int[] nativeBitmapCompress(Bitmap bitmap, int width, int height) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		int[] pixels = new int[width * height];
		scaled.getPixels(pixels, 0, width, 0, 0, width, height);
		if (scaled != bitmap) {
			scaled.recycle();
		}
		return pixels;
	}
}
