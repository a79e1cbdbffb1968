/*
 * Writes the talk code's log lines to Android's Log under one tag. debug and info run
 * String.format only when arguments are given; warn and error take finished text or a throwable.
 */
package com.meltavex.sdk.talk.utils;

import android.util.Log;

/**
 * Talk log, tag "Talk". Messages with arguments are String.format patterns.
 */
public class Logger2 {
    private static final String TAG = "Talk";

    public static void debug(String format, Object... args) {
        // Without arguments the text is logged as it is, so a '%' in a plain message is never read
        // as a format specifier.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        // String.valueOf turns a throwable with no message into the text "null"; the stack trace
        // goes in as the third argument.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
