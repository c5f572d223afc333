/*
 * Opens a new HttpURLConnection for each call with the instance's current timeouts, then sends a
 * JSON body by POST or streams a file by PUT, and disconnects in every case. Failures are logged
 * and turned into null or 0 rather than exceptions, so callers must check return values. Both send
 * paths reuse FileUtil.copy.
 */
package com.belmeno.tgpatask.transceivertool.util;

import com.belmeno.tgpatask.transceivertool.constant.ConfigConsts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** HTTP(S) requests through HttpURLConnection, with connect and read timeouts in milliseconds. */
public class HttpUtil {
    /**
     * Defaults are 3000 ms each; the setters only affect connections opened afterwards, since open
     * reads these fields.
     */
    private int mConnectTimeout = 3000;
    private int mReadTimeout = 3000;

    public void setmConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setmReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    private HttpURLConnection open(String urlPath, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
        conn.setConnectTimeout(mConnectTimeout);
        conn.setReadTimeout(mReadTimeout);
        conn.setRequestMethod(method);
        // Output is enabled for every request, since both methods write a body.
        conn.setDoOutput(true);
        return conn;
    }

    /** POSTs data as JSON; gives the answer's body on HTTP 200, else null. */
    public String post(String urlPath, String data) {
        HttpURLConnection conn = null;
        try {
            conn = open(urlPath, "POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream finishes the body before the status is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, even another 2xx, gives null, and the error body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                FileUtil.copy(in, body);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e(ConfigConsts.LOG_TAG, e.toString());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** PUTs the file with the access code as its Authorization; gives the HTTP status, or 0 when there is none. */
    public int putFile(String urlPath, String accessCode, String filePath) {
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);
            conn = open(urlPath, "PUT");
            conn.setRequestProperty("Authorization", accessCode);
            // Fixed-length mode streams the file without buffering it in memory, and the bytes
            // sent must equal file.length().
            conn.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                FileUtil.copy(in, out);
            }
            // The raw status goes back to the caller, so a 403 from storage is seen as 403; the 0
            // below marks a transport failure, which no HTTP status uses.
            return conn.getResponseCode();
        } catch (IOException e) {
            LogUtil.e(ConfigConsts.LOG_TAG, e.toString());
            return 0;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
