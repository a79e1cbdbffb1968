/*
 * Hands the extras of a received broadcast to NotificationRedirectActivity, or only logs when the
 * intent has none.
 */
package com.meltavex.finance.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.finance.android.activity.NotificationRedirectActivity;
import com.meltavex.finance.android.utils.LogUtils;

/**
 * 消息接收器
 *
 */
public class MessagePushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			LogUtils.info("MessagePushReceiver: " + bundle.toString());
			Intent mIntent = new Intent(context, NotificationRedirectActivity.class);
			// A receiver's context is not an activity, so startActivity needs the new-task flag to
			// launch from here.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtras(bundle);
			context.startActivity(mIntent);
		} else {
			LogUtils.info("MessagePushReceiver receive empty");
		}
	}

}
