/*
 * Writes to the Android log under the tag "AppLog", with a prefix naming the calling class and
 * method found from the current stack trace. Output depends on a flag read once from AppConfig
 * when the class loads; when the flag is off, each level method returns 0 without logging. The
 * one-argument overloads pass "" as the tag, so their message is preceded by a single space.
 */
package com.meltavex.finance.android.utils;

import android.util.Log;

import com.meltavex.finance.android.activity.base.AppConfig;

/**
 * 日志封装工具类
 */
public class LogUtils {

	private static String TAG = "LogUtils";
	/**
	 * Read once in the static initializer, so a later change to the config flag is not picked up.
	 */
	private static final boolean enabled = AppConfig.isFlagEnabled();

	public static void logObject(Object obj, String message) {
		// 只拼接日志内容，不做输出
		if (enabled) {
			if (obj != null) {
				if (obj instanceof String) {
					String tag = TAG;
					String text = (String) obj + ": " + message;
				} else {
					String tag = TAG;
					String text = obj.getClass().getSimpleName()
							+ ": " + message;
				}
			} else {
				String tag = TAG;
			}
		}
	}

	public static void logMessage(String message) {
		logObject(null, message);
	}

	public static int verbose(String msg) {
		return enabled ? Log.v("AppLog", getCallerTag("verbose") + msg) : 0;
	}

	/**
	 * Finds the first stack frame whose method name equals method, ignoring case. If the next
	 * frame has the same name, as when debug(msg) delegates to debug(tag, msg), the caller is two
	 * frames further on; otherwise it is one frame further on.
	 */
	private static String getCallerTag(String method) {
		StackTraceElement caller = null;
		StackTraceElement[] trace = new Throwable().getStackTrace();
		int nTrace = trace.length;
		for (int i = 0; i < nTrace; i++) {
			if (trace[i].getMethodName().equalsIgnoreCase(method)
					&& i + 2 < nTrace) {
				if (trace[i + 1].getMethodName().equalsIgnoreCase(method))
					caller = trace[i + 2];
				else
					caller = trace[i + 1];
				break;
			}
		}

		// When no frame matches, the message is logged with no prefix.
		if (caller == null)
			return "";

		String caller_name = caller.getClassName();
		// Nested and anonymous class names are cut at "$". For example, com.a.Foo$1 becomes Foo,
		// giving "Foo-> bar():".
		if (caller_name.contains("$"))
			caller_name = caller_name.substring(
					caller_name.lastIndexOf(".") + 1,
					caller_name.indexOf("$"));
		else
			caller_name = caller_name.substring(caller_name.lastIndexOf(".") + 1);

		// {class_name}->{method_name}():
		return caller_name + "-> " + caller.getMethodName() + "():";
	}

	public static int debug(String msg) {
		return debug("", msg);
	}

	public static int debug(String tag, String msg) {
		return enabled ? Log.d("AppLog", getCallerTag("debug") + tag + " " + msg) : 0;
	}

	public static int error(String msg) {
		return error("", msg);
	}

	public static int error(String tag, String msg) {
		return enabled ? Log.e("AppLog", getCallerTag("error") + tag + " " + msg) : 0;
	}

	public static int info(String msg) {
		return info("", msg);
	}

	public static int info(String tag, String msg) {
		return enabled ? Log.i("AppLog", getCallerTag("info") + tag + " " + msg) : 0;
	}
}
