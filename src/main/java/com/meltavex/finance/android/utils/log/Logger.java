package com.meltavex.finance.android.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes to logcat under the tag given to settings(); messages below the set level are dropped.
 */
public class Logger {

	private static final Settings settings = new Settings();

	public static Settings settings(String tag) {
		settings.tag = tag;
		return settings;
	}

	public static void debug(String message) {
		print(Log.DEBUG, message);
	}

	public static void log(String message) {
		print(Log.INFO, message);
	}

	/**
	 * Pretty-prints with the set interval as indent, one logcat line per text line; text that is
	 * not JSON goes out as it is.
	 */
	public static void json(String json) {
		String text = String.valueOf(json);
		try {
			String trimmed = text.trim();
			text = trimmed.startsWith("[") ? new JSONArray(trimmed).toString(settings.interval)
					: new JSONObject(trimmed).toString(settings.interval);
		} catch (Exception e) {
		}
		for (String line : text.split("\n")) {
			print(Log.DEBUG, line);
		}
	}

	private static void print(int priority, String message) {
		if (priority >= settings.logLevel) {
			Log.println(priority, settings.tag, String.valueOf(message));
		}
	}

	public static class Settings {
		private String tag = "Logger";
		private int logLevel = Log.DEBUG;
		private int interval = 2;

		public Settings setLogLevel(int logLevel) {
			this.logLevel = logLevel;
			return this;
		}

		public Settings setInterval(int interval) {
			this.interval = interval;
			return this;
		}
	}
}
