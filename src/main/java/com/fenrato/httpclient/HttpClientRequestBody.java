/*
 * Supplies an OkHttp request body whose bytes come from native code identified by a long handle.
 * When OkHttp calls writeTo, a new stream is wrapped around the handle and copied into the sink
 * until native code reports end of data with -1. The stream passes the native side a running
 * offset, so each read continues where the last one stopped. Each writeTo call starts a fresh
 * stream at offset 0, so writing the body again reads it from the start.
 */
package com.fenrato.httpclient;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * Request body whose bytes are streamed from native code while it is written.
 */
public final class HttpClientRequestBody extends RequestBody {
    private final long callHandle;
    private final MediaType contentType;
    private final long contentLength;

    public HttpClientRequestBody(
            long callHandle,
            String contentType,
            long contentLength) {
        this.callHandle = callHandle;
        this.contentType =
                null != contentType ? MediaType.parse(contentType) : null;
        this.contentLength = contentLength;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // writeAll keeps reading from the source until it is exhausted, which here means
        // nativeRead returned -1.
        sink.writeAll(
                Okio.source(new NativeInputStream(callHandle)));
    }

    /** Entity body input stream that calls back into native code on read. */
    private final class NativeInputStream extends InputStream {
        private final long callHandle;
        /**
         * Count of bytes consumed so far; it is passed to nativeRead so the native side knows
         * where to continue.
         */
        private long offset;

        public NativeInputStream(long callHandle) {
            this.callHandle = callHandle;
            this.offset = 0;
        }

        private native int nativeRead(long callHandle, long offset,
                byte[] buffer, long bufferOffset, long byteCount)
                throws IOException;

        @Override
        public int read() throws IOException {
            // The byte is masked to the range 0..255 so a stored -1 is returned as 255 and cannot
            // be mistaken for end of stream.
            byte[] buffer = new byte[1];
            if (read(buffer) == -1) {
                return -1;
            }
            return buffer[0] & 0xFF;
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            return read(buffer, 0, buffer.length);
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            if (buffer == null) {
                throw new NullPointerException();
            } else if (byteOffset < 0
                    || byteCount < 0
                    || byteOffset + byteCount > buffer.length) {
                throw new IndexOutOfBoundsException();
            }

            // A zero-length request returns 0 without calling into native code, as InputStream
            // requires.
            if (byteCount == 0) {
                return 0;
            }

            int bytesRead = nativeRead(
                    callHandle,
                    offset,
                    buffer,
                    byteOffset,
                    byteCount);
            if (bytesRead == -1) {
                // EOF
                return -1;
            }

            // Advances by the amount actually read; e.g. after 8192 bytes the next call asks
            // native code for data at offset 8192.
            offset += bytesRead;
            return bytesRead;
        }

        @Override
        public long skip(long bytesToSkip) throws IOException {
            // Only moves the read offset forward; nothing is read here.
            this.offset += bytesToSkip;
            return bytesToSkip;
        }
    }
}
