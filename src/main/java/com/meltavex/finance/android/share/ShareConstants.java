/*
 * Holds fixed settings for the share SDKs: the Weixin app id, the Weibo app key, redirect URL and
 * authorization scope, and the RENN app id, which also suffixes the RENN result broadcast action.
 */
package com.meltavex.finance.android.share;

public class ShareConstants {

	/**
	 * 微信 AppId
	 */
	public final static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	/**
	 * 新浪 AppKey
	 */
	public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

	/**
	 * 新浪 RedirectUrl
	 */
	public final static String SINA_REDIRECT_URL = "http://www.redirect.example";

	/**
	 * 人人 AppId
	 */
	public final static String RENR_APP_Id = "YOUR_RENREN_APP_ID";

	/**
	 * 授权 Scope
	 */
	public final static String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";
}
