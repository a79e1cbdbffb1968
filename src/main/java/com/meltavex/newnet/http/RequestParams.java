/*
 * Holds the path a download's body is saved to, plus the request these parameters were bound to;
 * bindRequest only stores that request.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

public class RequestParams
{
    private HttpRequestWrapper request;
    private String saveFilePath;

    public final void bindRequest(HttpRequestWrapper request)
    {
        this.request = request;
        return;
    }

    public final String getSaveFilePath()
    {
        return this.saveFilePath;
    }

    public final void setSaveFilePath(String saveFilePath)
    {
        this.saveFilePath = saveFilePath;
        return;
    }
}
