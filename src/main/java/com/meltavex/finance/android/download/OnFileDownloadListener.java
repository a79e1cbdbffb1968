/*
 * Callbacks for one download's start, progress (percent and downloaded size), completion and
 * failure.
 */
package com.meltavex.finance.android.download;

/**
 * 文件下载回调接口
 */
public interface OnFileDownloadListener {

	void onDownloadStart(DownloadBaseInfo info);
	void onDownloadProgress(DownloadBaseInfo info, int percent, int downloadedSize);
	void onDownloadComplete(DownloadBaseInfo info, String responseMessage);
	void onDownloadFailed(DownloadBaseInfo info);
}
