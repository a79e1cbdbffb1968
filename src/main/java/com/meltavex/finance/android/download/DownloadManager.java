/*
 * Lazily created single instance that hands one file download to HttpManager.download2 and turns
 * the handler callbacks into OnFileDownloadListener calls: start, progress, then complete or
 * failed.
 */
package com.meltavex.finance.android.download;

import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;

/**
 * 文件下载, 进度和结果通过 OnFileDownloadListener 回调
 */
public class DownloadManager {

	private static DownloadManager instance;

	/**
	 * synchronized keeps two threads from each creating an instance.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Saves info.downloadUrl to savePath; sync runs the request on the calling thread.
	 */
	public void download(final DownloadBaseInfo info, final String savePath,
			final OnFileDownloadListener listener, boolean sync) {
		// Set before onDownloadStart so the listener already sees the target path.
		info.localPath = savePath;
		listener.onDownloadStart(info);
		HttpManager.download2(info.downloadUrl, savePath, new FileHttpResponseHandler() {

			@Override
			public void onProgress(int progress, int bytesRead) {
				listener.onDownloadProgress(info, progress, bytesRead);
			}

			@Override
			public void onSuccess(Object content) {
				// A success with null content is reported as a failure.
				if (content != null) {
					listener.onDownloadComplete(info, savePath);
				} else {
					listener.onDownloadFailed(info);
				}
			}

			@Override
			public void onFailure(Throwable error, Object content) {
				listener.onDownloadFailed(info);
			}
		}).send(sync);
	}
}
