// Stand-in for the WeChat SDK: the members this app calls; WeChat is never installed.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
