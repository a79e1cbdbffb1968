package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Sends each request on a thread of the executor it was made with, through the shared Apache
 * client of HttpClientFactory. The handler's callbacks run on that thread.
 */
public class AsyncHttpClient
{
    private Executor executor;
    /**
     * Requests sent and not yet finished, each mapped to its Apache request once that is built.
     */
    private Map requests;

    AsyncHttpClient(Executor executor)
    {
        super();
        this.executor = executor;
        this.requests = new LinkedHashMap();
    }

    /**
     * Marks every unfinished request cancelled, so it ends in onCancel. With mayInterrupt a request
     * already on the wire is aborted too; otherwise it runs to its end.
     */
    public void cancelRequests(boolean mayInterrupt)
    {
        synchronized(this.requests)
        {
            Iterator iterator = this.requests.entrySet().iterator();
            while(iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                BaseHttpResponseHandler handler = ((HttpRequestWrapper) entry.getKey()).getHandler();
                handler.cancel();
                if(mayInterrupt && entry.getValue() != null)
                {
                    ((HttpRequestBase) entry.getValue()).abort();
                }
            }
        }

        return;
    }

    public void sendRequest(final HttpRequestWrapper wrapper)
    {
        synchronized(this.requests)
        {
            this.requests.put(wrapper, null);
        }

        this.executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                AsyncHttpClient.this.execute(wrapper);
            }
        });
        return;
    }

    /**
     * Get sends no body; Post sends the wrapper's entity.
     */
    private HttpRequestBase createRequest(HttpRequestWrapper wrapper)
    {
        HttpRequestBase httpRequest;
        if(wrapper.getType() == HttpRequestWrapper.HttpType.Post)
        {
            HttpPost post = new HttpPost(wrapper.getUrl());
            post.setEntity(wrapper.getEntity());
            httpRequest = post;
        }
        else
        {
            httpRequest = new HttpGet(wrapper.getUrl());
        }

        Header[] headers = wrapper.getHeaders();
        if(headers != null)
        {
            httpRequest.setHeaders(headers);
        }

        if(wrapper.getContentType() != null)
        {
            httpRequest.setHeader("Content-Type", wrapper.getContentType());
        }

        return httpRequest;
    }

    /**
     * A retryable request is tried once more after an IO error.
     */
    protected final void execute(HttpRequestWrapper wrapper)
    {
        BaseHttpResponseHandler handler = wrapper.getHandler();
        handler.onStart();
        CloseableHttpResponse response = null;
        Throwable error = null;
        try
        {
            if(!handler.isCancelled())
            {
                HttpRequestBase httpRequest = this.createRequest(wrapper);
                synchronized(this.requests)
                {
                    this.requests.put(wrapper, httpRequest);
                }

                int tries = wrapper.isRetryable() ? 2 : 1;
                while(response == null)
                {
                    try
                    {
                        response = HttpClientFactory.getHttpClient().execute(httpRequest);
                    }
                    catch(IOException e)
                    {
                        tries--;
                        if(tries == 0 || handler.isCancelled())
                        {
                            throw e;
                        }
                    }
                }
            }
        }
        catch(Throwable e)
        {
            // Throwable, because android-all's ConnectTimeoutException lacks the constructor
            // httpclient calls on a connect timeout.
            error = e;
        }

        try
        {
            if(response != null)
            {
                try
                {
                    handler.sendResponseMessage(response);
                }
                finally
                {
                    response.close();
                }
            }
            else if(handler.isCancelled())
            {
                handler.sendCancelMessage();
            }
            else
            {
                handler.sendFailureMessage(error, null);
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            synchronized(this.requests)
            {
                this.requests.remove(wrapper);
            }

            handler.onFinish();
        }

        return;
    }
}
