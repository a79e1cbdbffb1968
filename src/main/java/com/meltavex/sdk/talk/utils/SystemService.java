/*
 * Fetches the platform AlarmManager from the application that TalkManager.INSTANCE holds.
 */
package com.meltavex.sdk.talk.utils;

import android.app.AlarmManager;
import android.content.Context;

import com.meltavex.sdk.talk.TalkManager;

public class SystemService {

    public static AlarmManager getAlarmManager() {
        return (AlarmManager) TalkManager.INSTANCE.getApplication().getSystemService(Context.ALARM_SERVICE);
    }
}
