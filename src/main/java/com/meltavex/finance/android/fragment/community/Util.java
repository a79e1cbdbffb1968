package com.meltavex.finance.android.fragment.community;

import com.meltavex.finance.android.utils.Methods;

import java.io.File;
import java.io.IOException;

class Util {

	/**
	 * A new empty file in the image cache for a picture to upload, or null without a cache.
	 */
	static File getTempFile() {
		String dir = Methods.getImageCacheDir();
		if (dir == null) {
			return null;
		}
		try {
			return File.createTempFile("upload", ".jpg", new File(dir));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
