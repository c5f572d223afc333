/*
 * Checks the private inner NativeInputStream of HttpClientRequestBody, built by reflection around
 * a body and a long handle. Its read(byte[], int, int) must reject a null buffer, a negative
 * offset or length, or a range past the buffer's end, and return 0 for a zero-length read. Only
 * writeTo reaches the native read.
 */
package com.fenrato.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Constructor;

import okio.Buffer;

public class HttpClientRequestBodyTest {
    @Test
    public void streamChecksArgumentsAndReadsFromNativeCode() throws Exception {
        HttpClientRequestBody body = new HttpClientRequestBody(42L, "application/octet-stream", 10);
        // NativeInputStream is a non-static inner class, so its reflected constructor takes the
        // enclosing HttpClientRequestBody before the long argument.
        Constructor<?> constructor = Class.forName(HttpClientRequestBody.class.getName() + "$NativeInputStream")
                .getDeclaredConstructor(HttpClientRequestBody.class, long.class);
        constructor.setAccessible(true);
        InputStream stream = (InputStream) constructor.newInstance(body, 42L);

        byte[] buffer = new byte[4];
        assertThrows(NullPointerException.class, () -> stream.read(null, 0, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> stream.read(buffer, -1, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> stream.read(buffer, 0, -1));
        // Offset 2 plus length 3 reaches index 5, past the end of the 4-byte buffer, so the range
        // check throws even though each argument is non-negative.
        assertThrows(IndexOutOfBoundsException.class, () -> stream.read(buffer, 2, 3));
        assertEquals(0, stream.read(buffer, 0, 0));
        // the bytes come from the game's native HTTP client, which is not part of this build
        assertThrows(UnsatisfiedLinkError.class, () -> body.writeTo(new Buffer()));
    }
}
