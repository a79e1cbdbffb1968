/*
 * Streams an HTTP response body to the file path stored in the request's parameters and returns
 * that File as the parsed result. It uses the request bound by setHandler, checks for cancellation
 * before and during the copy, and reports progress after each chunk. Failures and cancels are sent
 * as handler messages instead of being thrown.
 */
package com.meltavex.newnet;

import android.text.TextUtils;

import com.meltavex.newnet.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class FileHttpResponseHandler extends HttpResponseHandler
{
    @Override
    protected final Object parseResponse(int statusCode, HttpEntity entity)
    {
        Object result = this.saveToFile(entity);
        return result;
    }

    /**
     * Returns null when already cancelled, when no request is bound, when the params or save path
     * are missing or empty, when cancelled mid-copy, or on an IOException; only a copy that
     * reaches end of stream returns the file.
     */
    private File saveToFile(HttpEntity entity)
    {
        File result = null;
        if(this.isCancelled())
        {
            this.sendCancelMessage();
        }
        else if(this.request != null)
        {
            RequestParams params = this.request.getParams();
            String path = null;
            if(params != null)
            {
                path = params.getSaveFilePath();
            }

            if(!TextUtils.isEmpty(path))
            {
                FileOutputStream output = null;
                File file = null;
                InputStream content = null;
                try
                {
                    file = new File(path);
                    // createNewFile leaves an existing file in place, and the FileOutputStream
                    // then truncates it, so an earlier file at the path is overwritten.
                    file.createNewFile();
                    output = new FileOutputStream(path);

                    content = entity.getContent();
                    long contentLength = entity.getContentLength();
                    // A zero length becomes 1 so the progress formula divides by a positive
                    // number; an unknown length of -1 stays negative and reports 0 percent.
                    if(contentLength == 0)
                    {
                        contentLength = 1;
                    }

                    byte[] buffer = new byte[1024];
                    int total = 0;
                    while(true)
                    {
                        int count = content.read(buffer, 0, 1024);
                        if(count > 0)
                        {
                            if(this.isCancelled())
                            {
                                this.sendCancelMessage();
                                // Breaking here leaves result null, and the bytes already written
                                // stay in the file.
                                break;
                            }

                            output.write(buffer, 0, count);
                            total += count;
                            // For a 2048-byte body, after the first 1024-byte chunk total is 1024
                            // and the percentage is 50.
                            this.sendProgressMessage(contentLength > 0 ? (int) (total * 100.0F / contentLength) : 0, total);
                            continue;
                        }

                        result = file;
                        break;
                    }
                }
                catch(IOException e)
                {
                    this.sendFailureMessage(e, file);
                    e.printStackTrace();
                }
                finally
                {
                    if(output != null)
                    {
                        try
                        {
                            output.flush();
                            output.close();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    if(content != null)
                    {
                        try
                        {
                            content.close();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return result;
    }
}
