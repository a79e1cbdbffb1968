/*
 * Adapts DBRequest to work with no input or result. dbOperation calls doDbWork and returns null,
 * and onDbOperationFinish posts onDbWorkDone to the main looper, so the database thread does not
 * wait for the UI step.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;

/**
 * doDbWork runs on the database thread, onDbWorkDone afterwards on the main thread.
 */
public abstract class SampleDBUIRequest extends DBRequest {

    public SampleDBUIRequest() {
        super(null);
    }

    public abstract void doDbWork();

    public abstract void onDbWorkDone();

    @Override
    public final Object dbOperation(Object requestData) {
        doDbWork();
        return null;
    }

    @Override
    public final void onDbOperationFinish(Object requestData, Object resultData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDbWorkDone();
            }
        });
    }
}
