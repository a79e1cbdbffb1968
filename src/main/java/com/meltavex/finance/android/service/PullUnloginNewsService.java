/*
 * Schedules PullUnloginNewsReceiver to fire at 9:00 and 21:00 every day while
 * isNotificationEnabled is false, and stops itself otherwise. onCreate clears any earlier alarm,
 * picks the next 9:00 or 21:00 from the current hour, and registers a 12-hour repeating RTC_WAKEUP
 * alarm. onDestroy cancels the alarm only when the setting is true.
 */
package com.meltavex.finance.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltavex.finance.android.utils.SettingManager;

import java.util.Calendar;

/**
 * 启动后发广播给PullUnloginNewsReceiver拉取未登陆时的通知
 * 
 *
 */
public class PullUnloginNewsService extends Service {

	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	private boolean loggedIn = false;

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

	@Override
	public final void onCreate() {

		// 设置定时器，设置纺天定时间隔
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				new Intent(this, PullUnloginNewsReceiver.class), 0);
		// Cancelling first removes any alarm left by an earlier start, so the schedule set below
		// is the only one.
		alarmManager.cancel(alarmIntent);

        loggedIn = SettingManager.getInstance().isNotificationEnabled();
        if (!loggedIn) {
	        Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			// Example: at 14:37 the target is 21:00:00.000 today, and at 22:10 it is 9:00
			// tomorrow; at exactly 9:00 or 21:00 the receiver is also triggered at once, then the
			// next slot is booked.
			switch (hour) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				calendar.set(Calendar.HOUR_OF_DAY, 9);
				break;
			case 9:
				if (min == 0) {
					Intent intent = new Intent(this, PullUnloginNewsReceiver.class);
					sendBroadcast(intent);
				}
					calendar.set(Calendar.HOUR_OF_DAY, 21);
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				calendar.set(Calendar.HOUR_OF_DAY, 21);
				break;
			case 21:
				if (min == 0) {
					Intent intent= new Intent(this, PullUnloginNewsReceiver.class);
					sendBroadcast(intent);
				}
			// case 21 falls through to here, so any time in hour 21, like hours 22 and 23, moves
			// to 9:00 the next day.
			case 22:
			case 23:
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 9);
				break;
			}
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			long targetTime = calendar.getTimeInMillis();
			// 12 * 60 * 60 * 1000 = 43,200,000 ms, so the repeats alternate between 9:00 and
			// 21:00.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetTime, 12 * 60 * 60 * 1000, alarmIntent);
		} else {
			stopSelf();
		}
		super.onCreate();
	}

	@Override
	public final void onDestroy() {
		loggedIn = SettingManager.getInstance().isNotificationEnabled();
		// With the setting false, the alarm stays registered after the service ends, so the
		// broadcasts keep coming.
		if(loggedIn){
		if (alarmManager != null && alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
		}
		}
		super.onDestroy();
		
	}

}
