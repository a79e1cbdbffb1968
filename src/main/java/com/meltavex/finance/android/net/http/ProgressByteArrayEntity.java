/*
 * Byte-array request entity that can report upload progress while writing. Without a listener it
 * writes the whole array at once. With a listener set through setProgressListener, it writes
 * 1024-byte chunks, calls onUploadStart first, onUploadProgress after each full chunk, and
 * onUploadFinish after the last part. A thread interrupt stops the writing between chunks.
 */
package com.meltavex.finance.android.net.http;

import com.meltavex.finance.android.net.INetUploadProgressResponse;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.ByteArrayEntity;

class ProgressByteArrayEntity extends ByteArrayEntity {

    private INetUploadProgressResponse progressListener;
    
    public ProgressByteArrayEntity(HttpProviderWrapper wrapper, byte[] byteArray) {
        super(byteArray);
    }
    
    public final void setProgressListener(INetUploadProgressResponse l) {
        progressListener = l;
    }
    
    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        if (outStream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // An interrupted thread writes nothing; Thread.interrupted also clears the flag.
        if (Thread.interrupted()) {
            return;
        }
        
            // Write in 1024-byte chunks so the listener can follow the upload
            if (progressListener != null) {
                INetUploadProgressResponse iNetUploadProgressResponse = progressListener;
                byte[] image = content;
                iNetUploadProgressResponse.onUploadStart();
                int currentLength = 0;
                int bytesPerTime = 1024;
                do {
                    // Example with 2500 bytes: two full chunks with two onUploadProgress calls,
                    // then the last 452 bytes and onUploadFinish. An empty array goes straight to
                    // a zero-length write and onUploadFinish.
                    if (content.length <= currentLength + bytesPerTime) {
                        outStream.write(content, 
                                currentLength, 
                                content.length - currentLength);
                        iNetUploadProgressResponse.onUploadFinish();
                        break;
                    } else {
                        outStream.write(content, currentLength, bytesPerTime);
                        outStream.flush();
                        currentLength += bytesPerTime;
                        iNetUploadProgressResponse.onUploadProgress();
                    }
                } while (!Thread.interrupted());
            } else {
                outStream.write(this.content);
            }
            if (!Thread.interrupted()) {
                outStream.flush();
            }
    }
}
