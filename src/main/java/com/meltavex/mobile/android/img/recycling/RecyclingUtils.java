package com.meltavex.mobile.android.img.recycling;

public class RecyclingUtils {

	public enum CropType {
		CROP_NOTHING,
		/**
		 * An image more than three times as tall as wide keeps only its top part.
		 */
		CROP_HEAD
	}

	/**
	 * The kinds of uri the loader takes, e.g. "http://host/a.jpg", "file:///sdcard/a.jpg",
	 * "drawable://2130837594", "assets://a.png". A bare absolute path counts as a file.
	 */
	public enum Scheme {
		HTTP("http"), HTTPS("https"), FILE("file"), DRAWABLE("drawable"), ASSETS("assets"), UNKNOWN("");

		private String prefix;

		Scheme(String scheme) {
			this.prefix = scheme + "://";
		}

		public static Scheme ofUri(String uri) {
			if (uri != null) {
				for (Scheme scheme : values()) {
					if (scheme != UNKNOWN && uri.regionMatches(true, 0, scheme.prefix, 0, scheme.prefix.length())) {
						return scheme;
					}
				}
				if (uri.startsWith("/")) {
					return FILE;
				}
			}
			return UNKNOWN;
		}

		public String wrap(String path) {
			return prefix + path;
		}

		/**
		 * The uri without this scheme's prefix.
		 */
		public String crop(String uri) {
			return uri.regionMatches(true, 0, prefix, 0, prefix.length()) ? uri.substring(prefix.length()) : uri;
		}
	}

	/**
	 * Bitmaps are recycled, not handed back for reuse: the loader's memory cache may still hold a
	 * bitmap a drawable lets go of, and new pixels must not be written into it. That cache drops
	 * recycled bitmaps by itself.
	 */
	public static boolean canReuseBitmap() {
		return false;
	}
}
