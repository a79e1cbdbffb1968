/*
 * Process-wide singleton holding the SDK's app and user settings and driving its lifecycle.
 * initApp stores app configuration, initUser records the user and schedules database setup plus a
 * one-time message upgrade, startConnection opens the connection and watches connectivity, and
 * release undoes those steps and clears user state. Most methods use the stored Application, so
 * one of the init methods must have supplied a non-null one first.
 */
package com.meltavex.sdk.talk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import client.net.ProtocolFactory;

import com.meltavex.sdk.talk.db.MessageSource;
import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.sdk.talk.db.orm.ActiveAndroid;
import com.meltavex.sdk.talk.eventhandler.EventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.messagecenter.ConnectionManager;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.Logger2;

public enum TalkManager {
    INSTANCE;

    public static boolean isInitialized = false;
    private int appId;
    private int maxMessages;
    private int mFromId;
    private String upgradeKey;
    Application application;
    /**
     * Loaded on the first getUserId fallback and kept across calls; being static, release does not
     * reset it.
     */
    private static SharedPreferences tokenPrefs = null;
    private long userId;
    private String userName;

    private boolean receiverRegistered = false;
    /**
     * Created once with the enum, so the same receiver instance is both registered and
     * unregistered.
     */
    private BroadcastReceiver connectivityReceiver = new TalkManager$3(this);

    public static void handleSource(MessageSource messageSource) {
        switch (messageSource) {
            default:
                break;
        }

    }

    /**
     * Ids are joined with a pipe, e.g. ("12", "34") becomes "12|34", and broadcast for another
     * component to resolve.
     */
    public static void queryUnknownUsers(String... ids) {
        Intent intent = new Intent("com.meltavex.talk.query.unkown.user");
        intent.putExtra("unkown_user_ids", TextUtils.join("|", ids));
        INSTANCE.application.sendBroadcast(intent);
    }

    /**
     * Throws NullPointerException if called before an Application has been stored.
     */
    public static String getString(int resId, Object... args)
    {
        return INSTANCE.application.getString(resId, args);
    }

    public final void initApp(Application app, int appId, int fromId, String upgradeKey, int maxMessages, int selectLimit) {
        // A null app keeps the Application stored earlier.
        if (app != null) {
            application = app;
        }

        this.appId = appId;
        this.mFromId = fromId;
        this.upgradeKey = upgradeKey;
        this.maxMessages = 90;
    }

    public final void initUser(final Application app, String name, long uid, String token, String userName) {
        if (app != null) {
            application = app;
        }

        Logger2.info("init TalkManager UserInfo, name:%s, uid:%d", name, uid);
        // A zero uid is only logged: userId stays as it was and no database setup is scheduled;
        // negative ids are not rejected here.
        if (uid == 0) {
            Logger2.error(new Exception("uid is zero!!!!!!!"));
        } else {
            userId = uid;
            this.userName = userName;
            // TalkManager$1 initializes the database, upgrades messages and then broadcasts
            // success.
            DBEvent.sendDbRequest(new TalkManager$1(this, application));
        }

    }

    public final void broadcastReloadMessage(MessageHistory message) {
        Intent intent = new Intent("com.meet.right.reload_message");
        intent.putExtra("message_history", message);
        application.sendBroadcast(intent);
    }

    public final int getFromId() {
        return mFromId;
    }

    public final Application getApplication() {
        return application;
    }

    public final int getAppId() {
        return appId;
    }

    public final String getUserName() {
        // Never returns null, so callers can use the result directly.
        return userName != null ? userName : "";
    }

    public final long getUserId() {
        // Falls back to the stored uid only while no positive id is in memory; e.g. a stored
        // "1001" sets userId to 1001 and later calls skip the lookup.
        if (userId <= 0) {
            if (tokenPrefs == null) {
                tokenPrefs = application.getSharedPreferences("sdk_token_android", 32768);
            }

            String uidStr = tokenPrefs.getString("uid", null);
            if (!TextUtils.isEmpty(uidStr)) {
                // Parsing as int means the stored id must fit in int range, or parseInt throws
                // NumberFormatException.
                userId = Integer.parseInt(uidStr);
            }
        }

        return userId;
    }

    public final boolean isUserIdMissing() {
        String token = "token = " + ProtocolFactory.getInstance().getToken();
        // Checks only the in-memory id, without the preferences fallback of getUserId.
        return userId <= 0;
    }

    public final void startConnection() {
        ConnectionManager.start();
        // The receiver is registered only when an Application is known, and the flag lets release
        // unregister it once.
        if (application != null) {
            application.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
        }

    }

    public final void release() {
        ConnectionManager.stop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the flag check; the flag is cleared before the call.
        if (application != null && receiverRegistered) {
            receiverRegistered = false;
            application.unregisterReceiver(connectivityReceiver);
        }

        MessageModel.clear();
        ActiveAndroid.dispose();
        userId = 0;
        userName = "";
        // Drops everything still queued on the event handler so nothing runs against the cleared
        // user.
        EventHandlerThread.INSTANCE.mHandler.removeCallbacksAndMessages(null);
    }

    public final void upgradeMessages() {
        if (application != null) {
            // The preferences file is per user, e.g. userId 42 uses "message_upgraded42", and
            // upgradeKey marks which upgrade has run.
            SharedPreferences prefs = application.getSharedPreferences("message_upgraded" + userId, Context.MODE_PRIVATE);
            if (!prefs.getBoolean(upgradeKey, false)) {
                // The flag is committed before the task starts, so the upgrade runs at most once
                // per key and user even if the task later fails.
                prefs.edit().putBoolean(upgradeKey, true).commit();
                (new TalkManager$2(this)).execute(new Void[0]);
            }
        }
    }

    TalkManager() {
    }

    public final int getMaxMessages() {
        return maxMessages;
    }
}
