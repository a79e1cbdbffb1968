/*
 * Handles a broadcast carrying an int "type" extra by opening the main tab screen. The five
 * notification codes open it with no arguments, the pattern comment code opens it with 1 and null,
 * and any other code is ignored.
 */
package com.meltavex.finance.android.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.finance.android.fragment.home.MainTabHostActivity;

public class NewsNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// A missing extra reads as 0, which matches no case, so nothing is started; a null
			// intent is skipped the same way.
			int type = intent.getIntExtra("type", 0);
			String message = "onReceive type = " + type;
			switch (type) {
			case NewsNotificationManager.SHOW_NOTIFICATION_LIKE:
			case NewsNotificationManager.SHOW_NOTIFICATION_COMMENT:
			case NewsNotificationManager.SHOW_NOTIFICATION_WALLET_NOTICE:
			case NewsNotificationManager.SHOW_NOTIFICATION_EXPERIENCE_NOTICE:
			case NewsNotificationManager.SHOW_NOTIFICATION_LINER:
				MainTabHostActivity.start(context);
				break;
			case NewsNotificationManager.SHOW_PATTERN_COMMENT:
				MainTabHostActivity.start(context, 1, null);
				break;

			}

		}

	}

}
