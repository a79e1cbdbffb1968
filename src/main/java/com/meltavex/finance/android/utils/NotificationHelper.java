/*
 * Posts and cancels system notifications for one context. showNotification builds a
 * NotificationCompat notification with lights, optional sound and vibration, and a PendingIntent
 * chosen by pendingType. It then posts the notify call to the app handler. The NotificationManager
 * is fetched on first use and reused.
 */
package com.meltavex.finance.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.meltavex.mobile.android.utils.AppInfo;

public class NotificationHelper {
	private Context mContext;
	private NotificationManager mNotificationManager;
	/**
	 * The pattern alternates 200 ms of waiting and 200 ms of vibrating, starting with a 200 ms
	 * delay.
	 */
	private static long[] vibratePattern = new long[] { 200l, 200l, 200l, 200l };

	public NotificationHelper(Context context) {
		mContext = context;
	}

	/**
	 * Looks up the NotificationManager once from the context and caches it for later notify and
	 * cancel calls.
	 */
	final NotificationManager getNotificationManager() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return mNotificationManager;
	}

	/***
	 * 显示通知
	 * 
	 * @param id
	 *            显示通知编号
	 * @param smallIcon
	 *            状态栏中显示的icon
	 * @param largeIcon
	 *            显示在点开通知栏时里面显示的icon
	 * @param contentTitle
	 *            显示的标题
	 * @param tickerText
	 *            头部滚动显示的通知文本信息
	 * @param notificationText
	 *            通知文本
	 * @param withSound
	 *            是否有声音
	 * @param withVibrate
	 *            是否有震动
	 * @param pendingIntent
	 *            通知要开启的Intent
	 * @param pendingType
	 *            通知开启的Intent类型 （广播和活动类型）
	 */
	final public void showNotification(final int id, final int smallIcon,
			final int largeIcon, final String contentTitle,
			final String tickerText, final String notificationText,
			boolean withSound, final boolean withVibrate,
			Intent pendingIntent, int pendingType) {

		// Lights are always on, and sound is added only when withSound is set; vibration uses the
		// explicit pattern below rather than the defaults.
		int defaultTag = 0;
		if (withSound) {
			defaultTag = Notification.DEFAULT_LIGHTS
					| Notification.DEFAULT_SOUND;
		} else {
			defaultTag = Notification.DEFAULT_LIGHTS;
		}

		PendingIntent tempPendingIntent = null;

		// 256 gives a broadcast and 257 an activity, both using id as the request code.
		// FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent. Any other value
		// leaves the content intent null.
		switch (pendingType) {
		// 广播
		case 256:
			tempPendingIntent = PendingIntent.getBroadcast(mContext, id,
					pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		// 活动
		case 257:
			tempPendingIntent = PendingIntent.getActivity(mContext, id,
					pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		default:
			break;
		}

		// The large icon bitmap is decoded on the calling thread, before the notify call is
		// posted.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				mContext)
				// 设置状态栏中显示的小图标
				.setSmallIcon(smallIcon)
				// 设置通知打开时显示的大图标
				.setLargeIcon(
						BitmapFactory.decodeResource(
								mContext.getResources(), largeIcon))
				// 设置状态栏文字
				.setTicker(tickerText)
				// 打开后Notification消失
				.setAutoCancel(true)
				// 通知Intent
				.setContentIntent(tempPendingIntent)
				// 主标题
				.setContentTitle(contentTitle)
				// 副文本
				.setContentText(notificationText).setDefaults(defaultTag);

		if (withVibrate) {
			// 震动开关
			builder.setVibrate(vibratePattern);
		}

		// notify runs later on the app handler. Reusing an id replaces the earlier notification
		// with that id, and exceptions are printed rather than thrown.
		AppInfo.getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					Notification notification = builder.getNotification();
					getNotificationManager().notify(id, notification);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 取消某一个通知
	 * 
	 * @param id
	 *            通知的编号
	 */
	final public void cancelNotification(int id) {
		// Takes the same id that was passed to showNotification.
		getNotificationManager().cancel(id);
	}

	/**
	 * 清除所有通知
	 */
	final public void cancelAll() {
		getNotificationManager().cancelAll();
	}
}
