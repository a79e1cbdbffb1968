/*
 * Serializable holder for a download's URL, display name and local path, all empty by default.
 */
package com.meltavex.finance.android.download;

import java.io.Serializable;

public class DownloadBaseInfo implements Serializable {

	public String downloadUrl = ""; // 下载路径
	public String name = ""; // 资源名称
	public String localPath = "";
}
