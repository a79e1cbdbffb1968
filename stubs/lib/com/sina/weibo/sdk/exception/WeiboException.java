// Stand-in for the Sina Weibo SDK: the members this app calls; the Weibo client is never installed.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
