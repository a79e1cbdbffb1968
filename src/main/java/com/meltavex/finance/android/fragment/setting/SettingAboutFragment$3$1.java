/*
 * Download listener for the update APK. Once a download finishes with info present, it shows a
 * notification carrying an install intent, starts installing the saved file and resets the stored
 * update state, so the app no longer reports a pending update. The context and notification id it
 * uses come from the superclass, filled in by the constructor.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.download.DownloadBaseInfo;
import com.meltavex.finance.android.download.OnProgressDownloadListener;
import com.meltavex.finance.android.utils.NotificationHelper;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;

class SettingAboutFragment$3$1 extends OnProgressDownloadListener {
    private SettingAboutFragment$3 outer;

    SettingAboutFragment$3$1(SettingAboutFragment$3 outer, Context context, int notificationId) {
        super(context, notificationId);
        this.outer = outer;
    }

    @Override
    public final void onDownloadComplete(DownloadBaseInfo info, String downloadPath) {
        if(info != null) {
            // Views the downloaded file with the APK MIME type; this intent is the one attached to
            // the notification.
            Intent installApkIntent = new Intent("android.intent.action.VIEW");
            installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installApkIntent.setDataAndType(Uri.fromFile(new File(downloadPath)), "application/vnd.android.package-archive");
            NotificationHelper helper = new NotificationHelper(this.mContext);
            helper.showNotification(this.notificationId, R.drawable.ic_launcher_big, R.drawable.notification_small_icon, info.name, this.mContext.getResources().getString(R.string.notification_display_download_complete_prompt), this.mContext.getResources().getString(R.string.notification_display_download_complete_prompt), true, false, installApkIntent, 257);
            (new NotificationHelper(this.mContext)).cancelNotification(this.notificationId);
            AppMethods.installApk(new File(downloadPath));
            // the page may have been closed while the download was running
            if(this.outer.fragment.getActivity() != null) {
                this.outer.fragment.getActivity().setResult(Activity.RESULT_OK);
            }
            // The new version must be copied into AppInfo.versionName before the stored version is
            // cleared below. After that, the pending flag, version, time, URL and description are
            // emptied and show-red becomes "0", so the about page shows neither the hint nor the
            // dot.
            AppInfo.versionName = SettingManager.getInstance().getVersionUpdateVersion();
            SettingManager.getInstance().setHasVersionUpdate(false);
            SettingManager.getInstance().setVersionUpdateVersion("");
            SettingManager.getInstance().setVersionUpdateTime(0L);
            SettingManager.getInstance().setVersionUpdateDownloadUrl("");
            SettingManager.getInstance().setVersionUpdateDescript("");
            SettingManager.getInstance().setVersionUpdateShowRed("0");
        }

    }
}
