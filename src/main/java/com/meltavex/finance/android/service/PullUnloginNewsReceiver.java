/*
 * Alarm target that either fetches news and shows it as a notification, or cancels its own alarm,
 * depending on SettingManager's isNotificationEnabled flag. When the flag is false it calls
 * ServiceProvider.pullUnloginNews. If the reply passes ServiceError.handleError and has non-empty
 * type and text, it posts an auto-cancelling notification whose tap broadcasts the type to
 * PullUnloginNotificationReceiver. When the flag is true it rebuilds the PendingIntent that
 * PullUnloginNewsService registers and cancels it, so the alarm stops firing.
 */
package com.meltavex.finance.android.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

public class PullUnloginNewsReceiver extends BroadcastReceiver {
	/**
	 * Set anew on each onReceive from isNotificationEnabled; it holds that setting, not a login
	 * state.
	 */
	private boolean loggedIn = false;


    @Override
    public final void onReceive(final Context context, final Intent intent) {
        loggedIn = SettingManager.getInstance().isNotificationEnabled();
        if (!loggedIn) {
        	ServiceProvider.pullUnloginNews(new INetResponse() {

				@Override
				public void onResponse(INetRequest request, JsonValue response) {
					String content = "Alarm response: " + response.toJsonString();
					JsonObject result = (JsonObject) response;
					// Only a reply that handleError accepts is used; the cast above assumes the
					// response is a JsonObject.
					if (ServiceError.handleError(result, false)) {
						final String type = result.getString("type");
						final String text = result.getString("text");
						if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(text)) {
							NotificationManager notificationManager = (NotificationManager) context
						            .getSystemService(Context.NOTIFICATION_SERVICE);
		
						    Notification notification = new NotificationCompat.Builder(context).getNotification();
							notification.icon = R.drawable.icon_nor;
							notification.tickerText = text;
							notification.when = System.currentTimeMillis();
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							Intent stIntent = new Intent(context,
									PullUnloginNotificationReceiver.class);
							stIntent.putExtra("type", type);
							
							// The id comes from a string resource and also serves as the
							// PendingIntent request code, so a new notification replaces an
							// earlier one with the same id, and FLAG_UPDATE_CURRENT puts the
							// newest type extra into the existing PendingIntent.
							int notificationId = Integer.parseInt(context.getResources().getString(
									R.string.pull_unlogin_news_notification_id));
		
							notification.setLatestEventInfo(context, "BiBi", text,
									PendingIntent.getBroadcast(context, notificationId, stIntent,
											PendingIntent.FLAG_UPDATE_CURRENT));
		
							notificationManager.notify(notificationId, notification);
						}
					}
				}
			});
        } else {
        	// Cancelling works only if this PendingIntent matches the one PullUnloginNewsService
        	// scheduled, with request code 0 and the same target component; if either side changes
        	// its request code or intent, the old alarm keeps firing.
        	Context appContext = AppInfo.getApplication();
        	AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        	int action = 0;
        	Intent intent_receiver_alarm = new Intent(appContext, PullUnloginNewsReceiver.class);
        	PendingIntent alarmIntent = null;
        	Context context_updateTime = appContext.getApplicationContext();
        	alarmIntent = PendingIntent.getBroadcast(context_updateTime, action, intent_receiver_alarm, 0);
        	alarmManager.cancel(alarmIntent);
        }
     }

}
