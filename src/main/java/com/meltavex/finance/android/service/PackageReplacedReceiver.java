/*
 * Receiver that reacts when this app's own package is replaced by sending the custom
 * ACTION_AUTOSTARTER broadcast.
 */
package com.meltavex.finance.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageReplacedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Uri data = intent.getData();
		// getData() carries the replaced package; a missing value is skipped.
		String packageName = (data == null) ? null : data.getSchemeSpecificPart();
		// Both action and package name must match, so replacing any other package is ignored; the
		// null checks keep equals from throwing on a broadcast with no action or data.
		if (action != null && packageName != null && action.equals(Intent.ACTION_PACKAGE_REPLACED) && packageName.equals("com.meltavex.finance.android")) {
            Intent starterToRun = new Intent("com.meltavex.finance.android.ACTION_AUTOSTARTER");
	        context.sendBroadcast(starterToRun);
		}
	}
}
