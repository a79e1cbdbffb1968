/*
 * Database request run during user initialization: doDbWork initializes ActiveAndroid for the
 * application and then runs the message upgrade, and onDbWorkDone broadcasts the init-success
 * action with the talk_initial extra.
 */
package com.meltavex.sdk.talk;

import android.app.Application;
import android.content.Intent;

import com.meltavex.sdk.talk.db.orm.ActiveAndroid;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;

class TalkManager$1 extends SampleDBUIRequest {
    private Application application;
    private TalkManager manager;

    TalkManager$1(TalkManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public final void onDbWorkDone() {
        Intent intent = new Intent();
        intent.putExtra("talk_initial", true);
        intent.setAction("com.meltavex.talk.init.success");
        // Uses the singleton's Application, which initUser stores before scheduling this request.
        TalkManager.INSTANCE.getApplication().sendBroadcast(intent);

    }

    @Override
    public final void doDbWork() {
        ActiveAndroid.initialize(this.application, false);
        // Runs after initialization because its task queries MessageHistory through the ORM.
        this.manager.upgradeMessages();
    }
}
