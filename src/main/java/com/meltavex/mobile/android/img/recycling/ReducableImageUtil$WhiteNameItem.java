/*
 * Pairs a resize width in pixels with the path prefix that reduceUrl puts into an image URL for
 * that width.
 */
package com.meltavex.mobile.android.img.recycling;

class ReducableImageUtil$WhiteNameItem {
    public int mWidth;
    public String pathPrefix;    

    /**
     * @param width
     *            缩图宽度像素
     * @param pathPrefix
     *            实时缩图服务的路径前缀
     */
    public ReducableImageUtil$WhiteNameItem(int width, String pathPrefix) {
        this.mWidth = width;
        this.pathPrefix = pathPrefix;
    }
}
