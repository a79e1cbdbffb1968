/*
 * Adds to the base handler a link to its HttpRequestWrapper and funnels success into one abstract
 * onSuccess(Object) that subclasses must supply. deliverSuccess calls onSuccess(int, Object),
 * which passes on only the content, and both are final. The progress, cancel, start and finish
 * callbacks do nothing unless overridden.
 */
package com.meltavex.newnet;

import com.meltavex.newnet.http.BaseHttpResponseHandler;

public abstract class HttpResponseHandler extends BaseHttpResponseHandler
{
    /**
     * Set by setRequest when HttpRequestWrapper.setHandler binds this handler; until then it is
     * null, which FileHttpResponseHandler treats as nothing to save.
     */
    HttpRequestWrapper request;

    public HttpResponseHandler()
    {
        super();
    }

    @Override
    public void onFailure(Throwable error, Object content)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("onFailure(), ");
        builder.append(", content: ");
        if(content != null)
        {
            content = content.toString();
        }
        else
        {
            content = "null";
        }

        builder.append(content).append(", error: ").append(error).toString();
        return;
    }

    @Override
    public final void deliverSuccess(int statusCode, Object content)
    {
        this.onSuccess(statusCode, content);
        return;
    }

    @Override
    public final void onSuccess(int statusCode, Object content)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("onSuccess(), statusCode: ").append(statusCode).append(", content: ");
        Object text = content;
        if(text != null)
        {
            text = text.toString();
        }
        else
        {
            text = "null";
        }

        // The cast holds because both branches above leave a String in text.
        builder.append(((String)text)).toString();
        this.onSuccess(content);
        return;
    }

    @Override
    public abstract void onSuccess(Object content);

    @Override
    public void onProgress(int progress, int bytesRead)
    {
        return;
    }

    @Override
    public void onCancel()
    {
        return;
    }

    @Override
    public void onFinish()
    {
        return;
    }

    @Override
    public void onStart()
    {
        return;
    }

    protected final void setRequest(HttpRequestWrapper request)
    {
        this.request = request;
        return;
    }

    public final HttpRequestWrapper getRequestWrapper()
    {
        return this.request;
    }
}
