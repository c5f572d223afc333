/*
 * Drives MainActivity through Robolectric ActivityControllers and checks what it passes on. That
 * includes native libraries loaded through PluginUtils, lifecycle calls sent to GCloudAppLifecycle
 * observers, URL and deferred deep-link messages to Unity, permission results, ActivityManager
 * exit records and device queries. Unity messages are read back from log entries tagged "Unity",
 * and observer calls are captured by a recorder that tests add to the shared
 * GCloudAppLifecycle.Instance.observers and that is removed after every test. A recorder added
 * before launch sees onCreate; one added after launch records only later calls.
 */
package com.norvevan.aoemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.gcore.gcloud.plugin.GCloudAppLifecycle;
import com.gcore.gcloud.plugin.GCloudAppLifecycleObserver;
import com.gcore.gcloud.plugin.PluginUtils;
import com.tencent.gcloud.permissionmanager.PermissionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One entry per observer callback, in arrival order, with the request and result codes
     * appended for the two callbacks that carry them.
     */
    private final List<String> calls = new ArrayList<>();
    private final GCloudAppLifecycleObserver recorder = new GCloudAppLifecycleObserver() {
        @Override public void onCreate(android.app.Activity a, Bundle b) { calls.add("onCreate"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onRestart() { calls.add("onRestart"); }
        @Override public void onNewIntent(Intent i) { calls.add("onNewIntent"); }
        @Override public void onActivityResult(int r, int c, Intent d) { calls.add("onActivityResult " + r + " " + c); }
        @Override public void onRequestPermissionsResult(int r, String[] p, int[] g) { calls.add("onRequestPermissionsResult " + r); }
    };

    @After
    public void removeRecorder() {
        // The observers list is shared across tests. Leaving the recorder in would let each test's
        // recorder keep receiving calls and pile up in the list.
        GCloudAppLifecycle.Instance.observers.remove(recorder);
    }

    /**
     * Returns the full logged text; callers strip the "Launcher.NativeCustomMessage: " prefix
     * before parsing the JSON payload.
     */
    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static ActivityController<MainActivity> launch(Intent intent) {
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
        // activity handed back is already resumed.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void launchLoadsLibrariesAddsObserversAndInitsPermissionManager() {
        GCloudAppLifecycle.Instance.observers.add(recorder);
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        // The first eight loaded libraries must be exactly these names in this order; anything
        // loaded after the eighth is not checked.
        assertEquals(Arrays.asList("PluginCrosCurl", "TDataMaster", "CrashSightPlugin", "GPM", "MSDKPIXCore",
                "anogs", "gcloud", "tgpa"), PluginUtils.loadedLibraries.subList(0, 8));
        // containsAll only requires these observer class names to have been requested, in any
        // order and alongside any others.
        assertTrue(GCloudAppLifecycle.Instance.requestedObservers.containsAll(Arrays.asList(
                "com.syrotro.gcloud.msdk.core.lifecycle.PluginMSDKLifecycle",
                "com.gsdk.gcloud.GCloudAppLifecycleListener",
                "com.tdatamaster.tdm.gcloud.lifecycle.PluginReportLifecycle")));
        // The recorder was registered before launch, so onCreate is the first call it sees.
        assertEquals("onCreate", calls.get(0));
        assertSame(activity, PermissionManager.Instance.activity);
        // No exit records are added in this test, so the count is 0.
        assertEquals(0, activity.GetAppExitInfoCnt());
    }

    @Test
    public void openByUrlSendsUriToUnityAndNewIntentReplacesIt() throws Exception {
        ActivityController<MainActivity> controller =
                launch(new Intent(Intent.ACTION_VIEW, Uri.parse("aoe://open?room=1")));
        // The first Unity message is the launch URL's JSON, with "action" set to "OpenUrl" and
        // "msg" holding the whole URI.
        JSONObject sent = new JSONObject(unityMessages().get(0).substring("Launcher.NativeCustomMessage: ".length()));
        assertEquals("OpenUrl", sent.getString("action"));
        assertEquals("aoe://open?room=1", sent.getString("msg"));

        // A new intent with other data replaces what getUrlInfo returns and sends a second
        // message, so two are logged in all.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("aoe://open?room=2")));
        assertEquals("aoe://open?room=2", controller.get().getUrlInfo());
        assertEquals(2, unityMessages().size());
    }

    @Test
    public void intentWithoutDataGivesExtrasAndSendsNothing() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from", "push");
        MainActivity activity = launch(intent).get();
        // With no data, getUrlInfo gives text containing the extras, here "from=push", and nothing
        // is sent to Unity. With no extras either, it returns the empty string.
        assertTrue(activity.getUrlInfo().contains("from=push"));
        assertTrue(unityMessages().isEmpty());
        assertEquals("", launch(new Intent(Intent.ACTION_MAIN)).get().getUrlInfo());
    }

    @Test
    public void onlyDeferredFoundDeepLinkIsCachedAndSent() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

        // Only a link with is_deferred=true is cached. It is cached in getDeferredDeepLinkJson and
        // sent as a "DeferredDeepLink" message whose msg is that same JSON string.
        appsFlyer.performOnDeepLinking(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://applink.example/x?deep_link_value=castle&is_deferred=true")), activity);
        JSONObject cached = new JSONObject(activity.getDeferredDeepLinkJson());
        assertEquals("castle", cached.getString("deep_link_value"));
        JSONObject sent = new JSONObject(unityMessages().get(0).substring("Launcher.NativeCustomMessage: ".length()));
        assertEquals("DeferredDeepLink", sent.getString("action"));
        assertEquals(cached.toString(), sent.getString("msg"));

        // A non-deferred link and an intent without data both leave the cached JSON and the single
        // sent message unchanged.
        appsFlyer.performOnDeepLinking(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://applink.example/x?deep_link_value=other&is_deferred=false")), activity);
        appsFlyer.performOnDeepLinking(new Intent(Intent.ACTION_VIEW), activity);
        assertEquals(cached.toString(), activity.getDeferredDeepLinkJson());
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void exitInfoIsCountedReadAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Two exit records with pids 11 and 12 are added for this app's package before launch, so
        // the activity reads them when it starts.
        shadowOf(manager).addApplicationExitInfo(app.getPackageName(), 11, ApplicationExitInfo.REASON_ANR, 0);
        shadowOf(manager).addApplicationExitInfo(app.getPackageName(), 12, ApplicationExitInfo.REASON_CRASH, 1);

        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        assertEquals(2, activity.GetAppExitInfoCnt());
        // Records are fetched by index 0 and 1, and containsAll checks both pids without depending
        // on the order the list keeps.
        List<Integer> pids = Arrays.asList(new JSONObject(activity.GetAppExitInfoJson(0)).getInt("pid"),
                new JSONObject(activity.GetAppExitInfoJson(1)).getInt("pid"));
        assertTrue(pids.containsAll(Arrays.asList(11, 12)));
        // After clearing, the count drops from 2 to 0.
        activity.ClearAppExitInfoJson();
        assertEquals(0, activity.GetAppExitInfoCnt());
    }

    @Test
    public void permissionResultsReachLifecyclePermissionManagerAndUnityForOwnCode() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        // Added after launch, so the recorder captures only the two permission callbacks, not
        // onCreate.
        GCloudAppLifecycle.Instance.observers.add(recorder);
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};

        // For request code 100, each permission is sent to Unity with a suffix from its result. In
        // this test the granted one gets _1 and the denied one gets _2, one message per permission
        // in array order.
        activity.onRequestPermissionsResult(100, permissions, results);
        assertEquals(Arrays.asList("PermissionManager.JniCallback: android.permission.CAMERA_1",
                "PermissionManager.JniCallback: android.permission.RECORD_AUDIO_2"), unityMessages());

        // Code 7 sends nothing more to Unity, yet PermissionManager still records it as
        // lastRequestCode and the observers see both codes.
        activity.onRequestPermissionsResult(7, permissions, results);
        assertEquals(2, unityMessages().size());
        assertEquals(7, PermissionManager.Instance.lastRequestCode);
        assertEquals(Arrays.asList("onRequestPermissionsResult 100", "onRequestPermissionsResult 7"), calls);
    }

    @Test
    public void deviceQueriesAnswerFromTheSystem() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        // The shadow NotificationManager starts with notifications enabled, and disabling them is
        // reflected on the next call.
        assertTrue(activity.IsNotificationEnabled());
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        assertFalse(activity.IsNotificationEnabled());
        // AndroidAPILevel returns the SDK level this run executes under, asserted as 35.
        assertEquals(35, activity.AndroidAPILevel());

        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .setOutputDevices(Arrays.asList(speaker, headset));
        // Each output device is written as productName&type&, in list order. The built-in
        // speaker's type constant is 2 and the wired headset's is 3, giving name&2&name&3&.
        assertEquals(speaker.getProductName() + "&2&" + headset.getProductName() + "&3&",
                activity.getAudioOutputDevicesInfoStr());

        activity.appNotResponding("stuck");
        String uid = activity.getAppsFlyerUID();
        assertNotEquals("", uid);
        // The AppsFlyer UID is non-empty, and a second launched activity returns the same value.
        assertEquals(uid, launch(new Intent(Intent.ACTION_MAIN)).get().getAppsFlyerUID());
    }

    @Test
    public void lifecycleCallsReachTheObservers() {
        GCloudAppLifecycle.Instance.observers.add(recorder);
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        // Called directly after launch, so its entry falls after onResume and before the
        // controller's onNewIntent.
        controller.get().onActivityResult(10002, -1, new Intent());
        // The controller's restart() produces onRestart followed by onStart, which is why onStart
        // and onResume appear a second time before the final pause, stop and destroy.
        controller.newIntent(new Intent(Intent.ACTION_MAIN)).pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onActivityResult 10002 -1", "onNewIntent",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), calls);
    }
}
