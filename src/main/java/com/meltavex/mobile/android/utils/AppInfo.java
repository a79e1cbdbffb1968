package com.meltavex.mobile.android.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide application state, filled by init from Application.onCreate.
 */
public class AppInfo {

	public static String versionName;

	public static String deviceId;

	public static String androidId;

	public static String mac;

	public static int screenWidth;

	public static int screenShortSide;

	public static int screenLongSide;

	private static Application application;

	private static Handler handler;

	private static Toast toast;

	private static boolean debuggable;

	private static boolean crashHandlerInstalled;

	public static void init(Application app, Boolean debug) {
		application = app;
		debuggable = debug != null && debug;
		handler = new Handler(Looper.getMainLooper());
		toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
		try {
			versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "";
		}
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
		screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
		// Both need a permission and newer systems refuse or mask them; the fields then stay null.
		try {
			deviceId = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		try {
			mac = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Each uncaught exception is written to its own file, named by the summary, before the previous
	 * handler gets it.
	 */
	public static void initCrashHandler(final CrashInfoInterface crashInfo) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					String summary = crashInfo.getCrashSummary();
					File dir = getCrashDir();
					dir.mkdirs();
					PrintWriter writer = new PrintWriter(new File(dir, summary), "UTF-8");
					writer.println(summary);
					writer.println(crashInfo.getCrashDetail());
					ex.printStackTrace(writer);
					writer.close();
				} catch (Throwable t) {
					t.printStackTrace();
				} finally {
					if (previous != null) {
						previous.uncaughtException(thread, ex);
					}
				}
			}
		});
		crashHandlerInstalled = true;
	}

	/**
	 * Paths of the crash files not yet uploaded, or null when there are none.
	 */
	public static List<String> getCrashInfos() {
		File[] files = getCrashDir().listFiles();
		if (files == null || files.length == 0) {
			return null;
		}
		List<String> paths = new ArrayList<String>();
		for (File file : files) {
			paths.add(file.getAbsolutePath());
		}
		return paths;
	}

	private static File getCrashDir() {
		return new File(application.getFilesDir(), "crash");
	}

	/**
	 * Crash files are written in every build; only a debuggable build counts as crash-handler mode,
	 * in which ServiceError keeps its error toasts back.
	 */
	public static boolean isCrashHandlerEnabled() {
		return crashHandlerInstalled && debuggable;
	}

	public static boolean isDebuggable() {
		return debuggable;
	}

	public static Application getApplication() {
		return application;
	}

	public static Context getContext() {
		return application;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static Toast getToast() {
		return toast;
	}
}
