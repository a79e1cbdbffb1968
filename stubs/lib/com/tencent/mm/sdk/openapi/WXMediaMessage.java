// Stand-in for the WeChat SDK: the members this app calls; WeChat is never installed.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;

	// Nothing is ever sent, so the page object is not kept.
	public WXMediaMessage(WXWebpageObject object) {
	}
}
