/*
 * OkHttp request body that passes content type, length and bytes through from another body. It
 * wraps the sink in a counting layer and calls the subclass's loading() after each write with the
 * running byte count and the file name.
 */
package com.gu8.hjttk.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload body and reports through loading() how many of its bytes have been written.
 * done becomes true with the last byte.
 */
public abstract class CmlRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final String fileName;

    public CmlRequestBody(RequestBody delegate, String fileName) {
        this.delegate = delegate;
        this.fileName = fileName;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // If the wrapped body reports -1 for an unknown length, current never equals total, so
        // done stays false.
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long current;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current += byteCount;
                // Runs on the thread that writes the request, once for each chunk passed down. For
                // example, after 20000 of 50000 bytes it calls loading(20000, 50000, false,
                // fileName).
                loading(current, total, current == total, fileName);
            }
        });
        delegate.writeTo(countingSink);
        // Flushing pushes bytes still held in the wrapping buffer to the real sink; without it the
        // last chunk and its done report could be lost.
        countingSink.flush();
    }

    public abstract void loading(long current, long total, boolean done, String fileName);
}
