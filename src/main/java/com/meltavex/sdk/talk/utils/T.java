/*
 * Logs a throwable and its stack trace at debug level under tag "T".
 */
package com.meltavex.sdk.talk.utils;

import android.util.Log;

public class T {

    public static void d(Throwable e) {
        Log.d("T", String.valueOf(e.getMessage()), e);
    }
}
