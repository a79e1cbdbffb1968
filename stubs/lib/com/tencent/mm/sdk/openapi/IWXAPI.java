// Stand-in for the WeChat SDK: the members this app calls; WeChat is never installed.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
