/*
 * Transactional database request that saves each MessageHistory in the list given to the
 * constructor; it returns no result and does nothing when finished.
 */
package com.meltavex.sdk.talk;

import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.sdk.talk.eventhandler.DBRequest;

import java.util.List;

class TalkManager$2$1 extends DBRequest {
    TalkManager$2$1(TalkManager$2 task, List histories) {
        super(histories);
    }

    @Override
    public Object dbOperation(Object data) {
        for (MessageHistory history : (List<MessageHistory>) data) {
            history.save();
        }

        return null;
    }

    @Override
    public void onDbOperationFinish(Object requestData, Object resultData) {
    }

    @Override
    public boolean needTransaction() {
        return true;
    }
}
