/*
 * Keeps the type codes 7001 to 7008 that NewsNotificationReceiver switches on and offers one
 * shared instance through getInstance. Its showNotification call removes the app's status-bar
 * notification by a fixed id, using NotificationHelper bound to the application context.
 */
package com.meltavex.finance.android.fragment.news;

import com.meltavex.finance.android.utils.NotificationHelper;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.HashMap;

public class NewsNotificationManager {
	public static final int SHOW_NOTIFICATION_LINER = 7001;
	public static final int SHOW_NOTIFICATION_WALLET_NOTICE = 7002;
	public static final int SHOW_NOTIFICATION_EXPERIENCE_NOTICE = 7003;
	public static final int SHOW_NOTIFICATION_LIKE = 7004;

	public static final int SHOW_NOTIFICATION_COMMENT = 7006;
	
	public static final int SHOW_PATTERN_COMMENT = 7008;
	
	/** notification */
	private static final int notification_id = 435435275;

	private static final int notificationTypes[] = {SHOW_NOTIFICATION_WALLET_NOTICE,
			SHOW_NOTIFICATION_EXPERIENCE_NOTICE, SHOW_NOTIFICATION_LIKE,
			SHOW_NOTIFICATION_LINER, SHOW_NOTIFICATION_COMMENT};
	private HashMap<Integer, Integer> notifications = new HashMap<Integer, Integer>();
	public NewsNotificationManager() {

	}

	/**
	 * Holder class idiom: the instance is created when this nested class is first loaded, on the
	 * first getInstance call, and JVM class initialization runs that creation once even across
	 * threads. The public constructor still lets callers build separate instances.
	 */
	private static class NewsNotificationManagerInstanceHolder {
		private static NewsNotificationManager instance = new NewsNotificationManager();
	}

	public static NewsNotificationManager getInstance() {
		return NewsNotificationManagerInstanceHolder.instance;
	}

	/** 取消通知栏中的通知 */
	public final synchronized void showNotification() {
		new NotificationHelper(AppInfo.getApplication()).cancelNotification(
				notification_id);
	}
}
