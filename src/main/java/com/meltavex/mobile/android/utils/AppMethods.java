package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

public class AppMethods {

	private static final String TAG = "AppMethods";

	/**
	 * Path of a folder under the image cache root (external cache if present, else internal), the
	 * "img" folder for null. The folder is not created here.
	 */
	public static String bQ(Object dir) {
		File root = AppInfo.getApplication().getExternalCacheDir();
		if (root == null) {
			root = AppInfo.getApplication().getCacheDir();
		}
		return new File(root, dir == null ? "img" : dir.toString()).getAbsolutePath();
	}

	/**
	 * Push may start at boot only once the application is set up and a network is there.
	 */
	public static boolean canAutoStart() {
		return AppInfo.getApplication() != null && isNetworkAvailable(AppInfo.getApplication());
	}

	public static int dipToPx(int dip) {
		return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Hides the soft keyboard that the view holds.
	 */
	public static void e(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The app's external download folder, or null when external storage is not mounted.
	 */
	public static String getDownloadDir() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = AppInfo.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		return dir == null ? null : dir.getAbsolutePath();
	}

	/**
	 * Path of the named folder in the app's external files (internal files when there are none).
	 * The folder is not created here.
	 */
	public static String getStoragePath(String name) {
		File root = AppInfo.getApplication().getExternalFilesDir(null);
		if (root == null) {
			root = AppInfo.getApplication().getFilesDir();
		}
		return new File(root, name).getAbsolutePath();
	}

	public static void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		AppInfo.getApplication().startActivity(intent);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isSdkAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void logError(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	/**
	 * Posted to the main thread, so any thread may call it. Nothing shows when show is false or the
	 * text is empty.
	 */
	public static void showToast(final String message, final boolean isLong, boolean show) {
		if (!show || TextUtils.isEmpty(message)) {
			return;
		}
		AppInfo.getHandler().post(new Runnable() {
			@Override
			public void run() {
				Toast toast = AppInfo.getToast();
				toast.setText(message);
				toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public static void showToast(int resId, boolean isLong, boolean show) {
		showToast(AppInfo.getApplication().getString(resId), isLong, show);
	}
}
