package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

/**
 * Carries out the request on the sending thread; the handler's callbacks run there before
 * sendRequest returns.
 */
public class SyncHttpClient extends AsyncHttpClient
{
    public SyncHttpClient()
    {
        super(null);
    }

    @Override
    public void sendRequest(HttpRequestWrapper wrapper)
    {
        this.execute(wrapper);
        return;
    }
}
