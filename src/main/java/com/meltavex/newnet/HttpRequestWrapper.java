/*
 * Describes one HTTP request through chained setters, each returning the same wrapper, and carries
 * it to HttpManager for sending. The links run both ways: setHandler and setParams bind the
 * handler and the params back to this wrapper, so response handlers can later read the save path
 * and other settings. Calling send or sendSync hands the wrapper to the shared manager, which
 * picks a client by priority and registers it under the Context.
 */
package com.meltavex.newnet;

import android.content.Context;

import com.meltavex.newnet.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class HttpRequestWrapper
{
    private String contentType;
    private Context context;
    private Object data;
    private HttpEntity entity;
    private List headers;
    private IRequestHost host;
    private RequestParams params;
    private HttpRequestWrapper.HttpPriority priority;
    private boolean retryable;
    private HttpResponseHandler responseHandler;
    private String url;
    private HttpRequestWrapper.HttpType type;

    public HttpRequestWrapper(HttpRequestWrapper.HttpType type, String url)
    {
        super();
        // This Get default is overwritten a few lines below, so the passed type always wins, null
        // included.
        this.type = HttpRequestWrapper.HttpType.Get;
        this.priority = HttpRequestWrapper.HttpPriority.Normal;
        this.host = null;
        this.entity = null;
        this.data = null;
        this.retryable = false;
        this.type = type;
        this.url = url;
    }

    /**
     * Creates the header list on first use; if setHeaders supplied a list earlier, new headers are
     * appended to that same list object.
     */
    public final HttpRequestWrapper addHeader(String name, String value)
    {
        if(this.headers == null)
        {
            this.headers = new ArrayList();
        }

        BasicHeader header = new BasicHeader(name, value);
        this.headers.add(header);
        return this;
    }

    public final String getContentType()
    {
        return this.contentType;
    }

    public final Context getContext()
    {
        return this.context;
    }

    public final Object getData()
    {
        return this.data;
    }

    public final HttpEntity getEntity()
    {
        return this.entity;
    }

    public final HttpResponseHandler getHandler()
    {
        return this.responseHandler;
    }

    /**
     * Returns null, not an empty array, when no header was ever added or set; otherwise returns a
     * fresh array in insertion order.
     */
    public final Header[] getHeaders()
    {
        Header[] result = null;
        if(this.headers != null)
        {
            result = new Header[this.headers.size()];
            this.headers.toArray(result);
        }

        return result;
    }

    public final IRequestHost getHost()
    {
        return this.host;
    }

    public final RequestParams getParams()
    {
        return this.params;
    }

    public final HttpRequestWrapper.HttpPriority getPriority()
    {
        return this.priority;
    }

    public final String getUrl()
    {
        return this.url;
    }

    public final HttpRequestWrapper.HttpType getType()
    {
        return this.type;
    }

    public final boolean isRetryable()
    {
        return this.retryable;
    }

    /**
     * Returns this in both branches; sync only decides whether the manager's sync or async client
     * handles the request.
     */
    public final HttpRequestWrapper send(boolean sync)
    {
        HttpRequestWrapper wrapper = this;
        if(sync)
        {
            wrapper = this.sendSync();
        }
        else
        {
            HttpManager.getInstance().enqueueAsync(this);
        }

        return wrapper;
    }

    public final HttpRequestWrapper sendSync()
    {
        HttpManager.getInstance().enqueueSync(this);
        return this;
    }

    public final HttpRequestWrapper setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public final HttpRequestWrapper setContentType(String contentType)
    {
        this.contentType = contentType;
        return this;
    }

    public final HttpRequestWrapper setData(Object data)
    {
        this.data = data;
        return this;
    }

    public final HttpRequestWrapper setEntity(HttpEntity entity)
    {
        this.entity = entity;
        return this;
    }

    public final HttpRequestWrapper setFuture(Future future)
    {
        return this;
    }

    public final HttpRequestWrapper setHandler(HttpResponseHandler handler)
    {
        this.responseHandler = handler;
        if(this.responseHandler != null)
        {
            this.responseHandler.setRequest(this);
        }

        return this;
    }

    /**
     * Replaces any headers added before and keeps the given list itself rather than a copy.
     */
    public final HttpRequestWrapper setHeaders(List headers)
    {
        this.headers = headers;
        return this;
    }

    public final HttpRequestWrapper setHost(IRequestHost host)
    {
        this.host = host;
        return this;
    }

    /**
     * Replaces the current params, so calling this after setSavePath drops the save path set
     * there.
     */
    public final HttpRequestWrapper setParams(RequestParams params)
    {
        this.params = params;
        if(this.params != null)
        {
            this.params.bindRequest(this);
        }

        return this;
    }

    public final HttpRequestWrapper setPriority(HttpRequestWrapper.HttpPriority priority)
    {
        this.priority = priority;
        return this;
    }

    public final HttpRequestWrapper setRetryable(boolean retryable)
    {
        this.retryable = retryable;
        return this;
    }

    /**
     * Creates and binds a fresh RequestParams when none exists, so the path survives only if
     * setParams is not called afterwards with different params.
     */
    public final HttpRequestWrapper setSavePath(String path)
    {
        if(this.params == null)
        {
            this.params = new RequestParams();
            this.params.bindRequest(this);
        }

        this.params.setSaveFilePath(path);
        return this;
    }

    public enum HttpType
    {
        Get, Post
    }

    /**
     * HttpManager passes this value to HttpClientFactory.getClient for async requests; sync
     * requests ignore it.
     */
    public enum HttpPriority
    {
        Foreground, Normal, Background
    }
}
