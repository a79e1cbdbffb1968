/*
 * When a download succeeds with non-null content, stores the URL given at construction through
 * setLastHostName. Null content leaves the stored value unchanged.
 */
package com.meltavex.finance.android.utils;

import com.meltavex.newnet.FileHttpResponseHandler;

/**
 * 用户头像下载完成后记下其地址, 之后不再重复下载
 */
public class HeaderImageDownloadedCallback extends FileHttpResponseHandler {

	private String url;

	public HeaderImageDownloadedCallback(String url) {
		this.url = url;
	}

	@Override
	public void onSuccess(Object content) {
		if (content != null) {
			SettingManager.getInstance().setLastHostName(url);
		}
	}
}
