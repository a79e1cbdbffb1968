/*
 * Each DBRequest runs on one shared worker thread: first its dbOperation, inside a transaction
 * when it asks for one, then onDbOperationFinish on that same thread.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.database.sqlite.SQLiteDatabase;

import com.meltavex.sdk.talk.db.orm.ActiveAndroid;
import com.meltavex.sdk.talk.eventhandler.DBRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database requests one after another on a single thread, in the order they were sent.
 */
public class DBEvent {
    /**
     * With a single thread, requests never overlap, and each one sees the writes of those sent
     * before it.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void sendDbRequest(final DBRequest request) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Object data = request.getRequestData();
                Object result;
                // The work commits only if dbOperation returns; an exception skips
                // setTransactionSuccessful, so endTransaction rolls it back, and
                // onDbOperationFinish is not called.
                if (request.needTransaction()) {
                    SQLiteDatabase db = ActiveAndroid.getDatabase();
                    db.beginTransaction();
                    try {
                        result = request.dbOperation(data);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    result = request.dbOperation(data);
                }
                // Runs on the database thread; a callback that touches the UI must post to the
                // main thread itself, as SampleDBUIRequest does.
                request.onDbOperationFinish(data, result);
            }
        });
    }
}
