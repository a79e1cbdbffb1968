/*
 * Connectivity receiver that starts the connection on a network change, but only once an
 * application is set and a positive user id is known.
 */
package com.meltavex.sdk.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.sdk.talk.messagecenter.ConnectionManager;

class TalkManager$3 extends BroadcastReceiver {
    private TalkManager manager;

    TalkManager$3(TalkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getUserId may load the id from shared preferences when none is held in memory.
        if(this.manager.application != null && this.manager.getUserId() > 0L) {
            ConnectionManager.start();
        }

    }
}
