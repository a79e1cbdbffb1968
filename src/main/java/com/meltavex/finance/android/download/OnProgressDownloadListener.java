/*
 * Shows a download's progress in one system notification and ends it with a finished or failed
 * notice. The constructor builds a single notification with a custom progress layout.
 * onDownloadStart resets that layout to 0 percent and onDownloadProgress advances it, each
 * re-posting under the id given at construction. Completion and failure post through
 * NotificationHelper with that same id. Every callback ignores a null info.
 */
package com.meltavex.finance.android.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.NotificationHelper;

/**
 * 进度下载模式
 */
public class OnProgressDownloadListener implements OnFileDownloadListener {
    private NotificationManager notificationManager;

    protected Context mContext;
    /**
     * Also used as the notification id, so every post targets the same entry.
     */
    protected int notificationId;

    private Notification notification;
    private RemoteViews remoteViews; // 通知栏的view

    /**
     * Last percent that was drawn; it starts at 0 and changes only when a post is made.
     */
    private int lastPercent;


    public OnProgressDownloadListener(Context context, int type) {
        this.mContext = context;
        this.notificationId = type;
        this.notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The layout must contain downloadProgressBar and downloadTextView, which the callbacks
        // set by id.
        this.remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_progress_notification);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        this.notification = builder.getNotification();
        this.notification.icon = R.drawable.ic_launcher;
        // FLAG_NO_CLEAR stops the user from clearing the progress notice while the download runs.
        this.notification.flags |= Notification.FLAG_NO_CLEAR;
        this.notification.defaults = 0; // 不使用默认声音、震动
        // contentView and remoteViews are the same object, so later setProgressBar calls change
        // what the next notify shows.
        this.notification.contentView = remoteViews;
        Intent intent = new Intent();
        intent.setAction("");
        intent.setFlags(0);
        // Tapping the notification sends a broadcast; FLAG_UPDATE_CURRENT reuses an existing
        // matching PendingIntent and updates its extras.
        PendingIntent pd = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pd;

    }

    @Override
    public final void onDownloadStart(DownloadBaseInfo downloadBaseInfo) {
        if (downloadBaseInfo != null) {
            // 显示进度条---0%
            notification.contentView.setProgressBar(R.id.downloadProgressBar, 100, 0, false);
            notification.contentView.setTextViewText(R.id.downloadTextView, mContext.getString(R.string.app_download_format, downloadBaseInfo.name));

            notification.tickerText = "开始下载" + downloadBaseInfo.name;
            notificationManager.notify(this.notificationId, this.notification);
        }
    }

    @Override
    public final void onDownloadProgress(DownloadBaseInfo downloadBaseInfo, int percent, int downloadedSize) {
        // A repeated report of the same percent is dropped before the modulo test; with
        // lastPercent still 0, a report of 0 is dropped here.
        if (downloadBaseInfo != null && this.lastPercent != percent) {
            // 为了提高效率，减少界面刷新次数
            if (0 == (percent % 5)) {
                this.lastPercent = percent;

                String msg = "percent=" + percent + ", byteCount=" + downloadedSize;
                // Max is 100 and the bar is not indeterminate, so percent is drawn directly on a 0
                // to 100 scale.
                notification.contentView.setProgressBar(R.id.downloadProgressBar, 100, percent, false);
                notificationManager.notify(this.notificationId, this.notification);
            }
        }
    }

    @Override
    public void onDownloadComplete(DownloadBaseInfo downloadBaseInfo, String path) {
        if (downloadBaseInfo != null) {
            NotificationHelper notificationHelper = new NotificationHelper(mContext);
            // Passes the same id the progress posts used, together with the name and completed
            // text.
            notificationHelper.showNotification(notificationId, R.drawable.ic_launcher,
                    R.drawable.icon,
                    downloadBaseInfo.name,
                    mContext.getResources().getString(R.string.download_complete),
                    mContext.getResources().getString(R.string.download_complete),
                    true,
                    false,
                    new Intent(),
                    257);
        }
    }

    @Override
    public final void onDownloadFailed(DownloadBaseInfo downloadBaseInfo) {
        if (downloadBaseInfo != null) {
            NotificationHelper notificationHelper = new NotificationHelper(mContext);
            // Mirrors completion handling, passing the same id with the failed text.
            notificationHelper.showNotification(notificationId, R.drawable.ic_launcher,
                    R.drawable.icon,
                    downloadBaseInfo.name,
                    mContext.getResources().getString(R.string.download_failed),
                    mContext.getResources().getString(R.string.download_failed),
                    true,
                    false,
                    new Intent(),
                    257);
        }
    }
}
