/*
 * Drives UploadFile end to end under Robolectric against two local HTTPS mock servers: backend
 * answers the file-token POST and storage takes the PUT. Each run submits a task, checks the
 * synchronous return code, then waits on a latch for the JSON the worker hands to the callback.
 * The tests cover the success path, rejections that come before any request, and failures the
 * worker reports later. setUp replaces the process-wide default SSL socket factory and tearDown
 * restores it, so the two must stay paired.
 */
package com.belmeno.tgpatask.transceivertool.local;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belmeno.tgpatask.BaseConfig;
import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
public class UploadFileTest {
    private final MockWebServer backend = new MockWebServer();
    /**
     * Its address reaches the task only through cosHost in the token reply.
     */
    private final MockWebServer storage = new MockWebServer();
    /**
     * Captured at construction so that tearDown can undo the process-wide trust change.
     */
    private final SSLSocketFactory savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private Context app;

    @Before
    public void setUp() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        SSLSocketFactory serverSide = new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory();
        // Passing false means the server acts as a plain TLS endpoint, not a tunnel proxy.
        backend.useHttps(serverSide, false);
        storage.useHttps(serverSide, false);
        // only the test trusts the local servers' certificate
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build().sslSocketFactory());
        app = RuntimeEnvironment.getApplication();
        // The host uses the "name:port" form that BaseConfig takes, and points at backend.
        TransceiverManager.getInstance().init(app, new BaseConfig("127.0.0.1:" + backend.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        // Restored before shutdown so that later tests see the default trust again.
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        backend.shutdown();
        storage.shutdown();
    }

    private static LocalTaskParam task(String filename) {
        LocalTaskParam task = new LocalTaskParam();
        task.type = "local";
        task.name = "UploadFile";
        task.cmd = "uploadFile";
        // A null filename leaves the key out, which the tests expect to be rejected with
        // ERROR_PARAM_TASK_INVALID.
        if (filename != null) task.param.put("filename", filename);
        return task;
    }

    /** Runs the task and waits for the JSON its worker thread hands to the callback. */
    private static JSONObject run(String filename) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the lambda hand the string back, since captured locals must be
        // effectively final.
        String[] result = new String[1];
        int ret = new UploadFile().exceuteLocalTask(task(filename), "u1", json -> {
            result[0] = json;
            done.countDown();
        });
        // The return only shows the task was accepted; outcomes such as a missing file arrive
        // later through the callback.
        assertEquals(ErrorCode.SUCCESS.getKey(), ret);
        // Twenty seconds covers the backend and storage round trips, and the assertion fails if
        // the callback never fires.
        assertTrue(done.await(20, SECONDS));
        return new JSONObject(result[0]).getJSONObject("localTaskApi");
    }

    private void answerToken(int code) {
        // In these tests only code 0 is a grant; authCodes is expected back as the PUT's
        // Authorization header, and cosHost as the storage host, port and path.
        backend.enqueue(new MockResponse().setBody(String.format(
                "{\"code\":%d,\"errmsg\":\"200\",\"data\":{\"authCodes\":\"q-sign-u1\",\"cosHost\":\"127.0.0.1:%d/logs/u1.zip\"}}",
                code, storage.getPort())));
    }

    @Test
    public void uploadsZippedFileToStorageAndCallsBack() throws Exception {
        // the app's files directory on external storage (Robolectric's internal data dir is not named after the package)
        File file = new File(app.getExternalFilesDir(null), "ENQSDK/bigdata.log");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "hello".getBytes());
        answerToken(0);
        // A default MockResponse has status 200.
        storage.enqueue(new MockResponse());

        JSONObject result = run(file.getPath());

        assertEquals(0, result.getInt("code"));
        assertEquals("uploadFile", result.getString("cmd"));
        assertEquals(file.getPath(), new JSONObject(result.getString("param")).getString("filename"));
        assertEquals("0", result.getJSONObject("data").getString("result"));
        RecordedRequest tokenReq = backend.takeRequest(1, SECONDS);
        assertEquals("POST /enq/getfiletoken HTTP/1.1", tokenReq.getRequestLine());
        JSONObject sent = new JSONObject(tokenReq.getBody().readUtf8()).getJSONObject("param");
        // The five bytes of the file arrive as the string "5", not as a number.
        assertEquals("5", sent.getString("filesize"));
        assertEquals("5d41402abc4b2a76b9719d911017c592", sent.getString("md5"));
        RecordedRequest put = storage.takeRequest(1, SECONDS);
        assertEquals("PUT /logs/u1.zip HTTP/1.1", put.getRequestLine());
        assertEquals("q-sign-u1", put.getHeader("Authorization"));
        try (ZipInputStream zip = new ZipInputStream(put.getBody().inputStream())) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("bigdata.log", entry.getName());
            assertEquals("hello", new String(zip.readAllBytes()));
        }
        // The upload directory must exist and be empty, so the zip made for the upload is removed
        // after the PUT; list() would be null for a missing directory.
        assertEquals(0, new File(app.getExternalFilesDir(null), "ENQSDK/upload").list().length);
    }

    @Test
    public void checkParamRejectsBeforeAnyWork() {
        // With no context and no config, the task refuses before it checks the path.
        TransceiverManager.getInstance().init(null, null);
        assertEquals(ErrorCode.ERROR_DATA_INIT_INVALID.getKey(), new UploadFile().exceuteLocalTask(task("/x/y"), "u2", null));
        TransceiverManager.getInstance().init(app, new BaseConfig("127.0.0.1:" + backend.getPort()));
        assertEquals(ErrorCode.ERROR_PARAM_TASK_INVALID.getKey(), new UploadFile().exceuteLocalTask(task(null), "u2", null));
        String own = app.getExternalFilesDir(null).getPath();
        // The second path starts with the app's own directory but climbs out through "..", so the
        // check must judge the resolved path and not the prefix.
        for (String outside : new String[] {"/data/data/com.other.app/files/a.log", own + "/../../com.other.app/a.log"}) {
            assertEquals(outside, ErrorCode.ERROR_PRIVATE_FILE.getKey(), new UploadFile().exceuteLocalTask(task(outside), "u2", null));
        }
        // No rejection here may reach the network.
        assertEquals(0, backend.getRequestCount());
    }

    @Test
    public void workerReportsMissingFileRefusedTokenAndRefusedUpload() throws Exception {
        String dir = app.getExternalFilesDir(null).getPath();
        // A missing file is reported through the callback after the synchronous SUCCESS, and
        // before any token request.
        assertEquals(ErrorCode.ERROR_SYSTEM_NO_FILE.getKey(), run(dir + "/missing.log").getInt("code"));
        assertEquals(0, backend.getRequestCount());

        Files.write(new File(dir, "a.log").toPath(), "a".getBytes());
        // A non-zero code in an otherwise well-formed reply counts as a refusal and stops the task
        // before storage.
        answerToken(1);
        JSONObject refused = run(dir + "/a.log");
        assertEquals(ErrorCode.ERROR_HTTP_RESP_INVALID.getKey(), refused.getInt("code"));
        assertEquals("invalid response", refused.getString("msg"));
        assertEquals(0, storage.getRequestCount());

        answerToken(0);
        // Storage refusing the PUT maps to ERROR_AUTH_COS, and the temporary zip is still cleaned
        // up.
        storage.enqueue(new MockResponse().setResponseCode(403));
        assertEquals(ErrorCode.ERROR_AUTH_COS.getKey(), run(dir + "/a.log").getInt("code"));
        assertEquals(0, new File(dir, "ENQSDK/upload").list().length);
    }
}
