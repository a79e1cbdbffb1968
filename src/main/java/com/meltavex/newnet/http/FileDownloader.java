package com.meltavex.newnet.http;

import android.content.Context;

import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpResponseHandler;

public class FileDownloader
{
    /**
     * Sends a GET in the background and saves the body to saveFilePath. A handler that extends
     * FileHttpResponseHandler gets the saved File in onSuccess. A non-null context lets
     * HttpManager.cancelAll reach the download.
     */
    public static void download(String url, String saveFilePath, HttpResponseHandler handler, Context context)
    {
        HttpManager.download2(url, saveFilePath, handler).setContext(context).send(false);
        return;
    }
}
