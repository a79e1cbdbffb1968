/*
 * Wraps a response stream so that each read, single-byte or bulk, adds to a running byte count and
 * at once reports a percentage and the count to the owning handler; readEntity creates a new one
 * for each response body it reads.
 */
package com.meltavex.newnet;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Reports the read progress of the wrapped stream to the handler.
class BinaryHttpResponseHandler$1 extends FilterInputStream {
    private int bytesRead;
    private BinaryHttpResponseHandler handler;
    private long totalLength;

    BinaryHttpResponseHandler$1(BinaryHttpResponseHandler handler, InputStream stream, long totalLength) {
        super(stream);
        this.bytesRead = 0;
        this.handler = handler;
        this.totalLength = totalLength;
    }

    @Override
    public int read() throws IOException {
        int read = super.read();
        if (read != -1) {
            this.bytesRead++;
        }
        // Reports even when the read hit end of stream, so the last call repeats the final count;
        // with totalLength 200 and 50 bytes read it sends 25, and a length of zero or less always
        // sends 0.
        this.handler.sendProgressMessage(this.totalLength > 0 ? (int) (this.bytesRead * 100.0F / this.totalLength) : 0, this.bytesRead);
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        if (read > 0) {
            this.bytesRead += read;
        }
        this.handler.sendProgressMessage(this.totalLength > 0 ? (int) (this.bytesRead * 100.0F / this.totalLength) : 0, this.bytesRead);
        return read;
    }
}
