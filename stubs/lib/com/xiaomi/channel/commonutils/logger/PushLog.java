// Stand-in for the Xiaomi push SDK's logger: writes to the Android log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class PushLog {

	public static void log(String message, Throwable t) {
		Log.w("PushLog", message, t);
	}
}
