/*
 * Handles taps on the news notification: reads the type extra that PullUnloginNewsReceiver put
 * into the PendingIntent and, when it is non-empty, formats it into a local message string.
 */
package com.meltavex.finance.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;

public class PullUnloginNotificationReceiver extends BroadcastReceiver {
	private static final Context context = AppInfo.getApplication();

    @Override
    public final void onReceive(final Context context, final Intent intent) {
    	if (intent != null) {
    		final String type = intent.getStringExtra("type");
    		if (!TextUtils.isEmpty(type)) {
                String content = "onReceive type = " + type;
            }
    	}
    }

}
