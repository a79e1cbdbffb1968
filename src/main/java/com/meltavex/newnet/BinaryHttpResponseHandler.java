/*
 * Turns an HTTP response body into a byte array. parseResponse hands the entity to readEntity,
 * which wraps its content stream in the progress-reporting stream, and readStream drains that
 * stream into memory. Any failure ends as a null result instead of an exception.
 */
package com.meltavex.newnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class BinaryHttpResponseHandler extends HttpResponseHandler
{
    /**
     * Reads in 102400-byte chunks until read returns -1. Returns null for null input, or when an
     * exception or OutOfMemoryError stops the copy, and closes non-null input in every case.
     */
    private static byte[] readStream(InputStream input)
    {
        byte[] result = null;
        if(input != null)
        {
            ByteArrayOutputStream output = null;
            try
            {
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[102400];
                while(true)
                {
                    int count = input.read(buffer);
                    if(-1 == count)
                    {
                        break;
                    }
                    output.write(buffer, 0, count);
                }
                result = output.toByteArray();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            catch(OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Closing the wrapper here also closes the entity's own stream, since a
                // FilterInputStream passes close through.
                if(input != null)
                {
                    try
                    {
                        input.close();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                if(output != null)
                {
                    try
                    {
                        output.close();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected final Object parseResponse(int statusCode, HttpEntity entity)
    {
        Object result = this.readEntity(entity);
        return result;
    }

    private byte[] readEntity(HttpEntity entity)
    {
        byte[] result = null;
        if(entity != null)
        {
            try
            {
                InputStream content = entity.getContent();
                long contentLength = entity.getContentLength();
                // Reading through the progress wrapper makes the handler receive progress messages
                // during the copy; a null entity or a failing getContent yields null.
                byte[] data = BinaryHttpResponseHandler.readStream(new BinaryHttpResponseHandler$1(this, content, contentLength));
                result = data;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }

        }

        return result;
    }
}
