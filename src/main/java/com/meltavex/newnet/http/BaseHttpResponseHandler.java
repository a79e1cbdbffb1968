package com.meltavex.newnet.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Every callback runs on the thread that carries out the request: a pool thread of
 * AsyncHttpClient, or the sending thread for SyncHttpClient. Each request ends in exactly one of
 * deliverSuccess, onFailure or onCancel, followed by onFinish.
 */
public abstract class BaseHttpResponseHandler
{
    private volatile boolean cancelled;
    private boolean answered;

    public final boolean isCancelled()
    {
        return this.cancelled;
    }

    final void cancel()
    {
        this.cancelled = true;
        return;
    }

    protected abstract Object parseResponse(int statusCode, HttpEntity entity);

    public abstract void deliverSuccess(int statusCode, Object content);

    public abstract void onSuccess(int statusCode, Object content);

    public abstract void onSuccess(Object content);

    public abstract void onFailure(Throwable error, Object content);

    public abstract void onProgress(int progress, int bytesRead);

    public abstract void onCancel();

    public abstract void onStart();

    public abstract void onFinish();

    public final void sendProgressMessage(int progress, int bytesRead)
    {
        this.onProgress(progress, bytesRead);
        return;
    }

    protected final void sendCancelMessage()
    {
        this.answered = true;
        this.onCancel();
        return;
    }

    protected final void sendFailureMessage(Throwable error, Object content)
    {
        this.answered = true;
        this.onFailure(error, content);
        return;
    }

    /**
     * A status of 300 or more is a failure with null content. Otherwise the body is parsed, and
     * delivered unless parsing already reported a cancel or a failure.
     */
    final void sendResponseMessage(HttpResponse response)
    {
        StatusLine status = response.getStatusLine();
        int statusCode = status.getStatusCode();
        if(statusCode >= 300)
        {
            EntityUtils.consumeQuietly(response.getEntity());
            this.sendFailureMessage(new HttpResponseException(statusCode, status.getReasonPhrase()), null);
        }
        else
        {
            Object content = this.parseResponse(statusCode, response.getEntity());
            if(!this.answered)
            {
                this.answered = true;
                this.deliverSuccess(statusCode, content);
            }
        }

        return;
    }
}
