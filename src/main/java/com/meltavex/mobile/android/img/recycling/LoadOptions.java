package com.meltavex.mobile.android.img.recycling;

/**
 * 图片加载选项
 */
public class LoadOptions {

	/**
	 * Shown while the image loads; 0 clears the view instead.
	 */
	public int placeholderResId;
	public int errorResId;
	/**
	 * Loads on the calling thread. A download still answers later.
	 */
	public boolean syncLoad;

	int requestWidth;
	int requestHeight;

	/**
	 * The size the image is decoded for. Without it the screen size is used.
	 */
	public void setSize(int width, int height) {
		this.requestWidth = width;
		this.requestHeight = height;
	}
}
