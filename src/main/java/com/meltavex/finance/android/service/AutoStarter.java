/*
 * Broadcast receiver that, on any broadcast it is registered for, checks whether auto-start is
 * allowed and the current user is the default account, and only then reads the push service's
 * running flag.
 */
package com.meltavex.finance.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.finance.android.push.PushService;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.utils.AppMethods;

public class AutoStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppMethods.canAutoStart() && UserInfo.getInstance().isDefaultAccount()) {
            boolean running = PushService.running;
        }
    }
}
