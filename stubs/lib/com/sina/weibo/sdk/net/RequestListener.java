// Stand-in for the Sina Weibo SDK: the members this app calls; the Weibo client is never installed.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
