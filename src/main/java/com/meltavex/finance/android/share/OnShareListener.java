package com.meltavex.finance.android.share;

/**
 * 分享回调接口
 *
 *
 */
public interface OnShareListener {
	/**分享成功*/
	public void onShareSuccess();
	/**分享取消*/
	public void onShareCancel();
	/**分享失败 
	 * @param errorMessage 异常消息*/
	public void onShareError(String errorMessage);
}
