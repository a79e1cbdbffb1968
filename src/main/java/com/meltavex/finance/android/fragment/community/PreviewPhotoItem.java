/*
 * Holds one photo's URL, copied from the given PhotoInfoModel when built.
 */
package com.meltavex.finance.android.fragment.community;

/**
 * 预览的一张图片
 */
public class PreviewPhotoItem {
	public String photoUrl;

	public PreviewPhotoItem(PhotoInfoModel photoInfo) {
		this.photoUrl = photoInfo.photoUrl;
	}
}
