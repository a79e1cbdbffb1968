/*
 * Background task started by upgradeMessages: it loads every MessageHistory row, walks them, and
 * queues a transactional DBRequest that saves the entries gathered in upgraded. Rows of type
 * C_WEAK are passed over by the loop.
 */
package com.meltavex.sdk.talk;

import android.os.AsyncTask;

import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.sdk.talk.db.orm.query.Select;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;

import java.util.ArrayList;
import java.util.List;

class TalkManager$2 extends AsyncTask<Void, Void, Void> {
    TalkManager$2(TalkManager manager) {
    }

    @Override
    protected Void doInBackground(Void[] params) {
        List histories = (new Select()).from(MessageHistory.class).execute();
        ArrayList upgraded = new ArrayList();
        TalkManager.getString(2131099651);

        for (MessageHistory history : (List<MessageHistory>) histories) {
            if (history.type != MessageType.C_WEAK) {
                MessageType type = history.type;
                MessageType otherType = MessageType.OTHER;
            }
        }

        // Saving is handed to DBEvent instead of being done here, so the write goes through the
        // shared database request path.
        DBEvent.sendDbRequest(new TalkManager$2$1(this, upgraded));
        return null;
    }
}
