// Stand-in for the Sina Weibo SDK: the members this app calls; the Weibo client is never installed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
