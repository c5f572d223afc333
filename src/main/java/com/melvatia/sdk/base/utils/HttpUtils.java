/*
 * Blocking HTTP helpers for GET requests, cached string fetches and multipart file upload. The GET
 * methods return the body as bytes, can check it against an expected MD5 and can bind it to a
 * chosen network. httpGetCached reads from CacheUtils before it goes to the network. uploadFile
 * builds the form fields, including a time-based signed token from buildToken, passes them to
 * multipartUpload and turns the JSON reply into an integer code. The GET paths report failure as
 * an empty array instead of throwing. multipartUpload rethrows any error unchecked through
 * sneakyThrow, and uploadFile catches that error and maps it to a negative code.
 */
package com.melvatia.sdk.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.app.sdk.AccountConfig;
import com.app.sdk.AppContext;
import com.app.sdk.CacheUtils;
import com.app.sdk.CryptoUtils;
import com.app.sdk.FileUtils;
import com.app.sdk.Logger;
import com.app.sdk.Md5Utils;
import com.melvatia.sdk.base.jni.MnaJniWrapper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Passes an empty md5 so no digest check is made, and nid 0 so the default network is used.
     */
    public static byte[] httpGet(final String url, final int timeout) {
        return httpGetVerified(url, timeout, "");
    }

    /**
     * Uses nid 0, so the request always goes over the default network.
     */
    public static byte[] httpGetVerified(final String url, final int timeout, final String md5) {
        return httpGetOnNetwork(url, timeout, md5, 0);
    }

    /**
     * Returns the body on HTTP 200, and an empty array for any other status, an MD5 mismatch or
     * any exception, so null never comes back. A nonzero nid binds the connection to the network
     * ConfigStore gives for it, but only on Lollipop or newer. The timeout in milliseconds applies
     * separately to connecting and to each read.
     */
    public static byte[] httpGetOnNetwork(final String url, final int timeout, final String md5, final int nid) {
        byte[] respData = null;
        InputStream in = null;

        try {
            URL u = new URL(url);
            HttpURLConnection conn = null;
            if (nid != 0 && DeviceInfo.BuildVersion.sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                conn = (HttpURLConnection) ConfigStore.getNetwork(nid).openConnection(u);
            } else {
                conn = (HttpURLConnection) u.openConnection();
            }
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // Only status 200 counts as success; for example a 204 or 206 reply falls through to
            // the empty result.
            int code = conn.getResponseCode();
            if (code == 200) {
                in = conn.getInputStream();
                // Copies the stream in 1024-byte chunks until end of stream, so the whole body is
                // held in memory.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                byte[] readBuf = new byte[1024];
                while ((len = in.read(readBuf)) != -1) {
                    baos.write(readBuf, 0, len);
                }
                respData = baos.toByteArray();

                // 校验MD5值
                if (!TextUtils.isEmpty(md5)) {
                    // The comparison ignores case, so an upper- or lower-case hex digest both
                    // match.
                    String respMd5 = Md5Utils.md5(respData);
                    if (!md5.equalsIgnoreCase(respMd5)) {
                        Logger.info("httpGet md5 check failed, md5:" + respMd5 + ", target:" + md5);
                        // A mismatch returns the same empty array as a network failure, so callers
                        // cannot tell the two apart.
                        return new byte[0];
                    }

                    Logger.info("httpGet md5 check success, md5:" + respMd5);
                }
                return respData;
            }
            return new byte[0];
        } catch (Exception e) {
            Logger.debug("httpGet failed, exception:" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ee) {
                }
            }
        }
        return new byte[0];
    }

    /**
     * The URL is the cache key, and a hit is returned without checking md5, which only applies to
     * network fetches. A failed fetch yields "" and is not cached, so the next call tries the
     * network again.
     */
    public static String httpGetCached(final Context context, final String md5, final String url) {
        // 缓存中查找数据
        String value = CacheUtils.getString(context, url, "");
        if (!TextUtils.isEmpty(value)) {
            Logger.info("httpGet from cache, url:" + url);
            return value;
        }

        // 若不命中缓存，则网络请求
        value = new String(httpGetVerified(url, 5000, md5));
        if (!TextUtils.isEmpty(value)) {
            CacheUtils.putString(context, url, value);
        }

        return value;
    }

    /**
     * Base64 text of an encrypted access key, decoded at runtime by decrypt inside buildToken.
     */
    private static final String encryptKey = "QmBuhUbbAvgkp9/KSRLjxpDz7kq25AaW5BLDImnWd6J=";

    /**
     * The parameter hides the field of the same name. The text is Base64-decoded and passed to the
     * native aesCrypt with mode argument 1, and any exception yields "".
     */
    public static String decrypt(String encryptKey) {
        try {
            return new String(MnaJniWrapper.aesCrypt(Base64.decode(encryptKey, Base64.DEFAULT), 1));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The signed text is a fixed prefix, then the Unix time in whole seconds, then the decrypted
     * key, and the key is also the signing key. Two calls within the same second therefore give
     * the same token. Base64.DEFAULT wraps the output and ends it with a newline.
     */
    private static String buildToken() {
        String accessKey = decrypt(HttpUtils.encryptKey);
        String signText = "TOKEN_SALT_PLACEHOLDER" + (System.currentTimeMillis() / 1000) + accessKey;
        return Base64.encodeToString(CryptoUtils.sign(signText.getBytes(), accessKey.getBytes()), Base64.DEFAULT);
    }

    /**
     * Multipart POST
     */
    public static String multipartUpload(final String serverUrl, final Map<String, String> params
            , final String file, String fileKey, String fileType, int connectionTimeout) {
        // Writes the file part first, then one text/plain part for each params entry, then the
        // closing boundary. It returns the response body as a single string. Any failure, a
        // non-200 status included, is logged and rethrown unchecked.
        String result = "";
        // 数据分隔线
        String BOUNDARY = "*****" + Long.toString(System.currentTimeMillis()) + "*****";

        // The file name sent is the last "/"-separated segment, for example "/sdcard/logs/a.zip"
        // gives "a.zip".
        String[] fileArr = file.split("/");
        String fileName = fileArr[fileArr.length - 1];
        InputStream is = null;
        DataOutputStream os = null;
        FileInputStream fIs = null;
        try {
            File f = new File(file);
            fIs = new FileInputStream(f);

            URL url = new URL(serverUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);// 允许输出
            httpConn.setUseCaches(false);// 不允许使用缓存
            httpConn.setConnectTimeout(connectionTimeout);
            httpConn.setReadTimeout(connectionTimeout);
            httpConn.setRequestMethod("POST");// 设置请求方式
            httpConn.setRequestProperty("Connection", "Keep-Alive");// 设置连接为长连接
            httpConn.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            os = new DataOutputStream(httpConn.getOutputStream());

            // 添加文件
            os.writeBytes("--" + BOUNDARY + "\r\n");
            // These strings are encoded as UTF-8 because names may be non-ASCII, and writeBytes
            // would keep only the low byte of each char.
            os.write(("Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
            os.writeBytes("Content-Type: " + fileType + "\r\n");
            os.writeBytes("Content-Transfer-Encoding: binary" + "\r\n");
            os.writeBytes("\r\n");

            // available() caps each read at what remains, up to 4096 bytes. For a 5000-byte file
            // the reads are 4096, then 904, then a zero-length read ends the loop. An empty file
            // gives a zero-length buffer and writes no bytes.
            int bufferSize = Math.min(fIs.available(), 4096);
            byte[] buffer = new byte[bufferSize];
            int length = 0;
            while ((length = fIs.read(buffer, 0, bufferSize)) > 0) {
                os.write(buffer, 0, length); // 写入文件
                bufferSize = Math.min(fIs.available(), 4096);
            }
            // This CRLF ends the file data before the next boundary line.
            os.writeBytes("\r\n");

            // 添加普通参数
            for (String paramKey : params.keySet()) {
                String paramValue = params.get(paramKey);
                os.writeBytes("--" + BOUNDARY + "\r\n");
                os.writeBytes("Content-Disposition: form-data; name=\"" + paramKey + "\"\r\n");
                os.writeBytes("Content-Type: " + "text/plain" + "\r\n");
                os.writeBytes("\r\n");
                os.write(paramValue.getBytes("UTF-8"));
                os.writeBytes("\r\n");
            }

            os.writeBytes("--" + BOUNDARY + "--" + "\r\n");  // 最后，要在最后一个数据分隔线后添加--（可用作数据结束标志）

            // Reading the response code completes the request. A non-200 status is turned into an
            // exception that the catch below logs and rethrows.
            int responseCode = httpConn.getResponseCode();
            if (200 != responseCode) {
                throw new Exception("Failed to upload code:" + responseCode + " " + httpConn.getResponseMessage());
            }

            is = httpConn.getInputStream();
            result = readStream(is);

            os.flush();

        } catch (Exception e) {
            Logger.error("multipartRequest exception:" + e.getMessage());
            // The original exception is wrapped in a new Exception. The leading throw is there
            // because sneakyThrow never returns normally.
            throw sneakyThrow(new Exception(e));
        } finally {
            // Close errors are ignored so they cannot hide the result or the exception already
            // being thrown.
            try {
                if (fIs != null) fIs.close();
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (Throwable t) {
            }
        }
        return result;
    }

    /**
     * Reads lines with the platform default charset and joins them with no separator, so "a\nb"
     * becomes "ab". It closes the stream on every path and rethrows an IOException unchecked.
     */
    private static String readStream(InputStream is) {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * Returns the server's err_code from the JSON reply. It returns -101 when the reply has no
     * usable err_code, -102 when the reply is not JSON, and -100 for any other failure, upload
     * errors included.
     */
    public static int uploadFile(String serverUrl, String file, int connectionTimeout, Map<String, String> params) {
        Logger.debug("RESRES:::file upload start, path:" + file + ", timeout:" + connectionTimeout);

        // The start time in milliseconds is sent as the "ts" field and is also used to measure how
        // long the upload took.
        long ts = System.currentTimeMillis();
        try {
            String md5 = Md5Utils.fileMd5(file);
            long fsize = FileUtils.getFileSize(file);
            String fname = FileUtils.getFileName(file);

            // File name, MD5 and size are sent twice, under raw_* and plain keys, and both start
            // with the local file's values.
            Map<String, String> md5Params = new HashMap<>();
            md5Params.put("openid", String.valueOf(AccountConfig.openId));
            String token = buildToken();
            md5Params.put("token", String.valueOf(token));
            md5Params.put("os", "1");
            md5Params.put("devkey", String.valueOf(DeviceUtils.getDevKey(AppContext.getContext(), true)));
            md5Params.put("hardware_os", String.valueOf(DeviceUtils.getHardwareOs()));
            md5Params.put("appid", String.valueOf(AccountConfig.appId));
            md5Params.put("app_ver", String.valueOf(DeviceUtils.getAppVersion(AppContext.getContext())));
            md5Params.put("ts", String.valueOf(ts));
            md5Params.put("raw_fname", String.valueOf(fname));
            md5Params.put("raw_md5", String.valueOf(md5));
            md5Params.put("raw_fsize", String.valueOf(fsize));
            md5Params.put("fname", String.valueOf(fname));
            md5Params.put("md5", String.valueOf(md5));
            md5Params.put("fsize", String.valueOf(fsize));
            // Caller entries are added last, so any key here replaces the default value of the
            // same name.
            if (params != null) {
                md5Params.putAll(params);
            }

            // These are read back after the merge so the log shows the values actually sent. The
            // fallbacks apply only when params mapped a key to null.
            String rawFname = md5Params.get("raw_fname");
            if (rawFname == null) rawFname = fname;
            String rawMd5 = md5Params.get("raw_md5");
            if (rawMd5 == null) rawMd5 = md5;
            String rawFsize = md5Params.get("raw_fsize");
            if (rawFsize == null) rawFsize = String.valueOf(fsize);

            // The file goes under the form field "file" as application/octet-stream.
            String result = multipartUpload(serverUrl, md5Params, file, "file", "application/octet-stream", connectionTimeout);

            long useTime = System.currentTimeMillis() - ts;
            JSONObject data = new JSONObject(result);
            // optInt also gives -101 when err_code is present but cannot be read as an int.
            int errCode = data.optInt("err_code", -101);
            Logger.debug("RESRES:::file upload token:" + token + ", o:" + AccountConfig.openId
                    + ", path:" + file + ", rawPath:" + file
                    + ", fname:" + fname + ", md5:" + md5 + ", fsize:" + fsize
                    + ", rawFname:" + rawFname + ", rawMd5:" + rawMd5 + ", rawFsize:" + rawFsize
                    + ", errCode:" + errCode + ", useTime:" + useTime);
            Logger.debug("RESRES:::file upload result:" + result);
            return errCode;
        } catch (JSONException e) {
            Logger.debug("RESRES:::file upload json exception"
                    + ", path:" + file
                    + ", ts:" + ts + ", useTime:" + (System.currentTimeMillis() - ts)
                    + ", exception:" + e.getMessage());
            return -102;
        } catch (Throwable e) {
            Logger.debug("RESRES:::file upload exception"
                    + ", path:" + file
                    + ", ts:" + ts + ", useTime:" + (System.currentTimeMillis() - ts)
                    + ", exception:" + e.getMessage());
            return -100;
        }
    }

    // 不声明受检异常而抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast does no check and any Throwable passes out
        // undeclared. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
