/*
 * Runnable that applies its text and its short or long duration to the toast from AppInfo.getToast
 * and then shows it. Methods.postToast posts it to the AppInfo handler.
 */
package com.meltavex.finance.android.utils;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.AppInfo;

final class ToastRunnable implements Runnable {
        private CharSequence text;
        private boolean isLong;

        ToastRunnable(CharSequence text, boolean isLong) {
            this.text = text;
            this.isLong = isLong;
        }

        @Override
        public final void run() {
            AppInfo.getToast().setText(text);
            AppInfo.getToast().setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            AppInfo.getToast().show();
        }
    }
