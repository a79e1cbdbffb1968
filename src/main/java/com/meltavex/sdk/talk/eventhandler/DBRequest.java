package com.meltavex.sdk.talk.eventhandler;

/**
 * A job for the database thread (DBEvent.sendDbRequest): dbOperation runs there with the request
 * data, then onDbOperationFinish gets the data and the result.
 */
public abstract class DBRequest {
    private final Object mRequestData;

    public DBRequest(Object requestData) {
        mRequestData = requestData;
    }

    public final Object getRequestData() {
        return mRequestData;
    }

    public abstract Object dbOperation(Object requestData);

    public abstract void onDbOperationFinish(Object requestData, Object resultData);

    /**
     * True runs dbOperation inside one transaction.
     */
    public boolean needTransaction() {
        return false;
    }
}
