/*
 * IntentService that, on a worker thread, gathers the crash log files listed by
 * AppInfo.getCrashInfos, reads at most 50 KB of each and deletes them. It then sends the joined
 * text in one ServiceProvider.reportCrash call. It does nothing when AppMethods reports no network
 * or the list is null, and exceptions are printed and swallowed.
 */
package com.meltavex.finance.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class UploadCrashLogService extends IntentService {

    public UploadCrashLogService() {
        super("UploadCrashLogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (!AppMethods.isNetworkAvailable(this)) {
                return;
            }
            List<String> crashInfos = AppInfo.getCrashInfos();
            if (crashInfos == null) {
                return;
            }
            List<String> infos = new ArrayList<String>();
            for (String info : crashInfos) {
                FileInputStream in = null;
                try {
                    File file = new File(info);
                    try {
                        in = new FileInputStream(file);
                        int length = in.available();
                        // The read is capped at 50 * 1024 = 51,200 bytes, so an 80 KB log
                        // contributes only its first 51,200 bytes.
                        if (length > 50 * 1024) {
                            length = 50 * 1024;
                        }
                        byte[] buffer = new byte[length];
                        in.read(buffer);
                        infos.add(EncodingUtils.getString(buffer, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    // delete
                    file.delete();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Logs are joined with no separator; if appending runs out of memory, whatever was
            // already appended is still reported.
            if (infos.size() > 0) {
                StringBuffer sb = new StringBuffer();
                try {
                    for (String ti : infos) {
                        sb.append(ti);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                ServiceProvider.reportCrash(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
