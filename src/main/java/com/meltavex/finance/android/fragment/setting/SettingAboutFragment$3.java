/*
 * Handles the update dialog's update button. It closes the dialog and builds a download request
 * from the stored update URL and version. It then downloads the APK into the app's download
 * directory, with SettingAboutFragment$3$1 handling completion. When no directory is available, it
 * hands the URL to a VIEW intent instead.
 */
package com.meltavex.finance.android.fragment.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.download.DownloadBaseInfo;
import com.meltavex.finance.android.download.DownloadManager;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;

class SettingAboutFragment$3 implements View.OnClickListener {
    final SettingAboutFragment fragment;
    private RenrenConceptDialog dialog;

    SettingAboutFragment$3(SettingAboutFragment fragment, RenrenConceptDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        DownloadBaseInfo info = new DownloadBaseInfo();
        info.downloadUrl = SettingManager.getInstance().getVersionUpdateDownloadUrl();
        info.name = SettingManager.getInstance().getVersionUpdateVersion();
        info.localPath = "";
        // The version names the file; for example, version "2.3.1" gives "FinanceApp_2.3.1.apk"
        // under the download directory.
        String fileName = "FinanceApp_" + SettingManager.getInstance().getVersionUpdateVersion() + ".apk";
        String savePath = AppMethods.getDownloadDir();
        if(!TextUtils.isEmpty(savePath)) {
            File saveFile = new File(savePath, fileName);
            // The cast keeps the low 32 bits of the current time, giving a per-download
            // notification id that may be negative.
            int notificationId = (int)System.currentTimeMillis();
            SettingAboutFragment$3$1 listener = new SettingAboutFragment$3$1(this, this.fragment.activity, notificationId);
            DownloadManager.getInstance().download(info, saveFile.getAbsolutePath(), listener, false);
        } else {
            // no download directory: open the url in the browser instead
            Uri uri = Uri.parse(info.downloadUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.fragment.activity.startActivity(intent);
        }

    }
}
