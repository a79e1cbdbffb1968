/*
 * Keeps a repeating wake-up alarm that broadcasts the resident heartbeat action every five minutes
 * while the service lives, and reflects that state in the static running flag. On destroy it
 * clears the alarm and broadcasts push_service_destroy.
 */
package com.meltavex.finance.android.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.meltavex.finance.android.activity.base.FinanceApplication;

/**
 * 推送后台更新服务
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class PushService extends Service {

	/**
	 * 后台服务运行状态
	 */
	public static boolean running = false;

	/**
	 * 心跳广播的重复间隔
	 */
	private static int PushServiceDurationMillis = 5 * 60 * 1000;
	private static String destroyAction = "push_service_destroy";
	private AlarmManager alarmManager;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		// This call must run first: besides clearing any earlier heartbeat, it creates
		// alarmManager, which setRepeating below needs.
		cancelHeartbeat();
		Intent i = new Intent();
		i.setAction("com.meltavex.android.RESIDENT_HEART");
		PendingIntent intent = PendingIntent.getBroadcast(FinanceApplication.getCurrentApplication(), 0, i, 0);
		long cur = SystemClock.elapsedRealtime();
		// The first firing is immediate, then it repeats every 300000 ms.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, cur, PushServiceDurationMillis, intent);
		super.onCreate();
		running = true;
	}

	/**
	 * 取消push定时器
	 */
	private void cancelHeartbeat() {
		if (alarmManager == null) {
			alarmManager = (AlarmManager) FinanceApplication.getCurrentApplication().getSystemService(Context.ALARM_SERVICE);
		}
		Intent i = new Intent();
		i.setAction("com.meltavex.android.RESIDENT_HEART");
		// This uses the same action and request code as in onCreate, so the PendingIntent matches
		// the scheduled one and cancel removes it.
		PendingIntent oldIntent = PendingIntent.getBroadcast(FinanceApplication.getCurrentApplication(), 0, i, 0);
		alarmManager.cancel(oldIntent);
	}

	@Override
	public void onDestroy() {
		running = false;
		stopForeground(true);
		sendBroadcast(new Intent(destroyAction));
		cancelHeartbeat();
		super.onDestroy();
	}

}
