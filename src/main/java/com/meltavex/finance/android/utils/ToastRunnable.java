package com.meltavex.finance.android.utils;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.AppInfo;

/**
 * Holds the text and length given when posted, then shows them when the handler runs it.
 */
final class ToastRunnable implements Runnable {
        private CharSequence str;
        private boolean isLong;

        ToastRunnable(CharSequence s, boolean b) {
            str = s;
            isLong = b;
        }

        @Override
        public final void run() {
            AppInfo.getToast().setText(str);
            AppInfo.getToast().setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            AppInfo.getToast().show();
        }
    }
