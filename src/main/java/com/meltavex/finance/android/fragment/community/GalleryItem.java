/*
 * Holds one image's fields for the grid, and selected mirrors whether the image is in the current
 * selection.
 */
package com.meltavex.finance.android.fragment.community;

public class GalleryItem {
    public int id;
    public String path;
    public String displayName;
    public String bucketName;
    public long dateAdded;
    public long fileSize;
    public boolean selected = false; //用来标记目前是否是被选中的.

}
