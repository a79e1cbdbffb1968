/*
 * Builds what every request runs on. getClient hands out AsyncHttpClients bound to a lazily
 * created pool for the request's priority, and getHttpClient builds the single Apache client those
 * pools execute on. Both methods are static synchronized, so each pool and the client are created
 * once even when first calls race. The https factory connects a plain TCP socket, then wraps it in
 * TLS and handshakes before returning it.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * One thread pool per priority: Foreground 4 threads, Normal 3, Background 1. Idle threads end
 * after 30 seconds. All pools share one Apache client, which follows the JVM's proxy and trust
 * store settings. Its https sockets come from the JVM's default SSLSocketFactory with host name
 * checking, because android-all's copies of org.apache.http.conn.ssl break httpclient's own.
 */
public class HttpClientFactory
{
    /**
     * Indexed by HttpPriority ordinal, so this order must match the enum's constants.
     */
    private static final int[] POOL_SIZES = {4, 3, 1};
    private static ThreadPoolExecutor[] executors = new ThreadPoolExecutor[3];
    private static CloseableHttpClient httpClient;

    /**
     * Each call returns a new AsyncHttpClient, so its cancelRequests reaches only requests sent
     * through that instance, while the thread pool is shared by priority.
     */
    public static synchronized AsyncHttpClient getClient(HttpRequestWrapper.HttpPriority priority)
    {
        int index = priority.ordinal();
        if(HttpClientFactory.executors[index] == null)
        {
            int size = HttpClientFactory.POOL_SIZES[index];
            // Core and maximum sizes are equal and the queue is unbounded, so once size requests
            // are running the rest wait in the queue rather than adding threads.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue());
            // Lets even core threads stop after the idle time; the pool starts new ones on the
            // next request.
            executor.allowCoreThreadTimeOut(true);
            HttpClientFactory.executors[index] = executor;
        }

        return new AsyncHttpClient(HttpClientFactory.executors[index]);
    }

    static synchronized CloseableHttpClient getHttpClient()
    {
        if(HttpClientFactory.httpClient == null)
        {
            // 20 s to open a connection, and 30 s of silence on an open socket before the read
            // fails with an IOException.
            RequestConfig config = RequestConfig.custom().setConnectTimeout(20000).setSocketTimeout(30000).build();
            PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).register("https", new LayeredConnectionSocketFactory()
            {
                @Override
                public Socket createSocket(HttpContext context)
                {
                    return new Socket();
                }

                @Override
                public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context) throws IOException
                {
                    if(localAddress != null)
                    {
                        socket.bind(localAddress);
                    }

                    socket.connect(remoteAddress, timeout);
                    // Passes the host name, not the resolved address, so the certificate is
                    // checked against the name the caller asked for.
                    return this.createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
                }

                @Override
                public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException
                {
                    // With autoClose true, closing the TLS socket also closes the TCP socket
                    // beneath it.
                    SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
                    SSLParameters parameters = sslSocket.getSSLParameters();
                    parameters.setEndpointIdentificationAlgorithm("HTTPS");
                    sslSocket.setSSLParameters(parameters);
                    // Handshakes now, so certificate and name failures surface as an IOException
                    // while connecting instead of on the first read.
                    sslSocket.startHandshake();
                    return sslSocket;
                }
            }).build());
            // Allows up to 8 connections per host; the pools hold 4+3+1 = 8 threads in all, so
            // every running request can have its own connection to one host.
            manager.setDefaultMaxPerRoute(8);
            HttpClientFactory.httpClient = HttpClients.custom().useSystemProperties().setConnectionManager(manager).setDefaultRequestConfig(config).build();
        }

        return HttpClientFactory.httpClient;
    }
}
