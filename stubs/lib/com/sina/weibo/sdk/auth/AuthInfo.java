// Stand-in for the Sina Weibo SDK: the members this app calls; the Weibo client is never installed.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
