package com.meltavex.finance.android.utils.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;
import java.io.IOException;

/**
 * While running, the app's logcat (crash traces included) is written to log/logcat_TIME.txt in
 * the app's storage folder; stopping the service ends the capture.
 */
public class CrashHandlerService extends Service {

	private Process logcat;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (logcat == null) {
			File dir = new File(AppMethods.getStoragePath("log"));
			dir.mkdirs();
			File file = new File(dir, "logcat_" + System.currentTimeMillis() + ".txt");
			try {
				logcat = new ProcessBuilder("logcat", "-v", "time", "-f", file.getAbsolutePath()).start();
			} catch (IOException e) {
				Log.e("CrashHandlerService", "logcat not started", e);
				stopSelf();
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (logcat != null) {
			logcat.destroy();
			logcat = null;
		}
		super.onDestroy();
	}
}
