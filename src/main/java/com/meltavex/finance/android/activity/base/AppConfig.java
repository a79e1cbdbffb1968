/*
 * Holds app-wide configuration that init loads. fromId is read first from the JSON asset named
 * appcfg. It is then replaced by the fromId from the APK extra JSON that ApkExtraUtils reads, when
 * that JSON is present. Every failure is swallowed, so fromId stays 0 when neither source yields
 * it, and getFromId returns 0 before init has run.
 */
package com.meltavex.finance.android.activity.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class AppConfig {
    private static Application application;
    private static int fromId = 0;

    private static JSONObject appConfigJson = null; // appcfg

    private static JSONObject apkExtraJson = null;


    /**
     * Reads the whole asset in 1 KB chunks until read returns -1, then decodes it as UTF-8. It
     * needs init to have set application first.
     */
    private static String readAssetText(String fileName) throws IOException {
        byte[] buffer = new byte[1024];
        InputStream input = application.getAssets().open(fileName);
        ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                break;
            }
            output.write(buffer, 0, read);
        }
        return new String(output.toByteArray(), "UTF-8");
    }

    /**
     * Package-private, so only code in this package can call it; getFromId returns a configured
     * value only after this has run.
     */
    static void init(Application app) {
        application = app;

        try {
            appConfigJson = new JSONObject(readAssetText("appcfg"));
            // getInt throws if the key is missing or not numeric, and the catch below then leaves
            // fromId at its previous value.
            fromId = appConfigJson.getInt("fromId");
            String rev = appConfigJson.getString("rev");
            String logMessage = "initConfigData inner: fromId=" + fromId;
        } catch (Exception ignore) {
        }

        try {
            apkExtraJson = ApkExtraUtils.readExtraJson(application.getPackageResourcePath());
            // When readExtraJson returns null, the fromId taken from the asset is kept.
            if (apkExtraJson != null) {
                fromId = apkExtraJson.getInt("fromId");
                String logMessage = "getApkExtraData outer: fromId=" + fromId;
            }
        } catch (Exception ignore) {
        }
        PackageManager pm = application.getPackageManager();
        String packageName = application.getPackageName();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
        }
    }

    public static int getFromId() {
        return fromId;
    }

    /**
     * Always returns false, whatever the loaded configuration holds.
     */
    public static Boolean isFlagEnabled() {
        return false;
    }
}
