/*
 * Keeps one shared manager that creates HTTP clients for wrapped requests and remembers them per
 * Android Context so they can be cancelled together. The registry is a WeakHashMap from Context to
 * a list of WeakReferences to clients, so it keeps neither a Context nor a client alive, and every
 * access to it locks the map. Requests arrive through HttpRequestWrapper.send, which calls
 * enqueueAsync or enqueueSync. get2, post2 and download2 only build wrappers with Normal priority
 * and leave sending to the caller.
 */
package com.meltavex.newnet;

import android.content.Context;

import com.meltavex.newnet.http.AsyncHttpClient;
import com.meltavex.newnet.http.HttpClientFactory;
import com.meltavex.newnet.http.SyncHttpClient;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HttpManager
{
    private static HttpManager instance;
    /**
     * Always the WeakHashMap made in getInstance or init; its values are LinkedLists of
     * WeakReference entries, one per client created for that Context.
     */
    private Map clientsByContext;
    private Context context;

    /**
     * A null Context skips registration, so clients created for such requests are never reached by
     * cancelAll.
     */
    private AsyncHttpClient createAsyncClient(Context context, HttpRequestWrapper.HttpPriority priority)
    {
        AsyncHttpClient client = HttpClientFactory.getClient(priority);
        if(context != null)
        {
            synchronized(this.clientsByContext)
            {
                List clients = (List) this.clientsByContext.get(context);
                if(clients == null)
                {
                    clients = new LinkedList();
                    this.clientsByContext.put(context, clients);
                }

                WeakReference reference = new WeakReference(client);
                clients.add(reference);
            }
        }

        return client;
    }

    /**
     * Cancels every client still reachable from any Context's list and skips references the
     * collector has already cleared. It then empties the map so later calls start fresh, and does
     * nothing if no instance exists yet.
     */
    public static void cancelAll(boolean mayInterrupt)
    {
        if(HttpManager.instance != null)
        {
            if(HttpManager.instance.clientsByContext != null)
            {
                synchronized(HttpManager.instance.clientsByContext)
                {
                    Collection clientLists = HttpManager.instance.clientsByContext.values();
                    if(clientLists != null)
                    {
                        Iterator listIterator = clientLists.iterator();
                        while(listIterator.hasNext())
                        {
                            for(WeakReference reference : (List<WeakReference>) listIterator.next())
                            {
                                AsyncHttpClient client = (AsyncHttpClient) reference.get();
                                if(client != null)
                                {
                                    client.cancelRequests(mayInterrupt);
                                }
                            }
                        }
                    }

                    HttpManager.instance.clientsByContext.clear();
                }
            }

        }

        return;
    }

    /**
     * Unlike the async path, builds a new SyncHttpClient for each request and ignores priority;
     * registration follows the same per-Context rules.
     */
    private SyncHttpClient createSyncClient(Context context)
    {
        SyncHttpClient client = new SyncHttpClient();
        if(context != null)
        {
            synchronized(this.clientsByContext)
            {
                List clients = (List) this.clientsByContext.get(context);
                if(clients == null)
                {
                    clients = new LinkedList();
                    this.clientsByContext.put(context, clients);
                }

                WeakReference reference = new WeakReference(client);
                clients.add(reference);
            }
        }

        return client;
    }

    public static HttpRequestWrapper download2(String url, String saveFilePath, HttpResponseHandler handler)
    {
        HttpRequestWrapper.HttpPriority priority = HttpRequestWrapper.HttpPriority.Normal;
        String message = "download(), url: " + url + ", saveFilePath: " + saveFilePath;
        HttpRequestWrapper wrapper = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
        // setSavePath stores the path in the wrapper's RequestParams, where
        // FileHttpResponseHandler reads it when the response arrives.
        wrapper = wrapper.setContext(null).setHandler(handler).setHost(null).setPriority(priority).setSavePath(saveFilePath);
        return wrapper;
    }

    public static HttpRequestWrapper get2(String url, HttpResponseHandler handler)
    {
        HttpRequestWrapper.HttpPriority priority = HttpRequestWrapper.HttpPriority.Normal;
        String message = "get(), url: " + url;
        HttpRequestWrapper wrapper = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
        wrapper = wrapper.setContext(null).setHandler(handler).setParams(null).setHeaders(null).setHost(null).setPriority(priority);
        return wrapper;
    }

    public static Context getContext()
    {
        // Goes through getInstance, so it never fails on a missing instance, but it returns null
        // until init has supplied a Context.
        return HttpManager.getInstance().context;
    }

    public static synchronized HttpManager getInstance()
    {
        if(HttpManager.instance == null)
        {
            HttpManager.instance = new HttpManager();
            HttpManager.instance.clientsByContext = new WeakHashMap();
        }

        return HttpManager.instance;
    }

    /**
     * Creates the singleton the same way getInstance does if needed, then stores the Context;
     * calling it again replaces the stored Context but keeps the client registry.
     */
    public static synchronized void init(Context context)
    {
        if(HttpManager.instance == null)
        {
            HttpManager.instance = new HttpManager();
            HttpManager.instance.clientsByContext = new WeakHashMap();
        }

        HttpManager.instance.context = context;
    }

    public static HttpRequestWrapper post2(String url, HttpResponseHandler handler)
    {
        HttpRequestWrapper.HttpPriority priority = HttpRequestWrapper.HttpPriority.Normal;
        String message = "post(), url: " + url;
        HttpRequestWrapper wrapper = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
        wrapper = wrapper.setContext(null).setHandler(handler).setParams(null).setHeaders(null).setHost(null).setPriority(priority).setContentType(null);
        return wrapper;
    }

    /**
     * A null wrapper is ignored; otherwise a client for the wrapper's priority is obtained,
     * registered under its Context and given the request.
     */
    protected final void enqueueAsync(HttpRequestWrapper wrapper)
    {
        if(wrapper != null)
        {
            this.createAsyncClient(wrapper.getContext(), wrapper.getPriority()).sendRequest(wrapper);
        }

        return;
    }

    protected final void enqueueSync(HttpRequestWrapper wrapper)
    {
        if(wrapper != null)
        {
            this.createSyncClient(wrapper.getContext()).sendRequest(wrapper);
        }

        return;
    }
}
