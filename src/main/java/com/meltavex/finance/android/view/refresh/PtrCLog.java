/*
 * Holds a single static log level, starting at 0.
 */
package com.meltavex.finance.android.view.refresh;

public class PtrCLog {
    private static int logLevel = 0;
}
