/*
 * Hosts the Unity player and bridges it to native SDKs. A static block loads native plugin
 * libraries when the class loads, and onCreate registers GCloud lifecycle observers, subscribes to
 * AppsFlyer deep links, initialises the permission manager, forwards any launch URI and collects
 * process exit records. Each overridden lifecycle callback calls the superclass first and then
 * passes the event on to GCloudAppLifecycle. Native events reach Unity through UnitySendMessage,
 * mostly as action/msg JSON sent to the Launcher object, while Unity pulls state back through the
 * public getters. Only the deferred deep-link JSON is guarded by a lock, shared between the
 * AppsFlyer listener and its getter.
 */
package com.norvevan.aoemobile;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.gcore.gcloud.plugin.GCloudAppLifecycle;
import com.tencent.appexitinfo.AppExitInfoUtil;
import com.tencent.appexitinfo.NotificationUtil;
import com.tencent.gcloud.permissionmanager.PermissionManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
    /**
     * Ties the request made by RequestPermission to the branch in onRequestPermissionsResult that
     * reports each result to Unity; both must use this same code.
     */
    private final int PermissionRequestCode = 100;
    /**
     * Filled at the end of onCreate, so the exit-info accessors below must not be called before
     * onCreate has run.
     */
    private List<String> exitJsonList;
    private int exitInfoListSize = 0;
    private String exitInfoJson = "";
    /**
     * Caches the AppsFlyer ID after the first non-null lookup in getAppsFlyerUID.
     */
    private String appsFlyerUID = null;

    String TAG = "MainActivity";

    // --- AppsFlyer Deferred DeepLink 字段 ---
    private final Object deferredDeepLinkLock = new Object();
    private String deferredDeepLinkJson = ""; // 最后一次 deep_link 的 clickEvent JSON

    /**
     * 获取最后一次 DeepLink JSON
     */
    public String getDeferredDeepLinkJson() {
        // The field is read under the same lock the listener uses to write it, so a caller on
        // another thread sees either the old JSON or the new one. It never sees a partly updated
        // value.
        String v;
        synchronized (deferredDeepLinkLock) {
            v = deferredDeepLinkJson;
        }
        // Maps null to "" so callers never get null; before any deferred link arrives, the result
        // is the initial "".
        if (v == null) {
            v = "";
        }
        Log.d(TAG, "[DeepLink] getDeferredDeepLinkJson = " + v);
        return v;
    }

    /**
     * 订阅 AppsFlyer Deep Link（在 MSDK 初始化前调用）
     */
    private void subscribeDelayedDeepLink() {
        // Throwable is caught so that a failure in the AppsFlyer library only logs and does not
        // abort onCreate.
        try {
            AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkProbeListener);
            Log.d(TAG, "[DeepLink] subscribeForDeepLink done (before MSDK init)");
        } catch (Throwable t) {
            Log.e(TAG, "[DeepLink] subscribeForDeepLink failed", t);
        }
    }

    private void test_FireDelayedDeepLink() {
        try {
            // The Handler is bound to the main looper, so the runnable runs on the UI thread 5000
            // ms after scheduling.
            Handler h = new Handler(getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = "https://applink.example/probe?deep_link_value=probe";
                        Log.d(TAG, "[DLProbe] performOnDeepLinking url=" + url);

                        // Wraps the URL in an ACTION_VIEW intent and hands it to AppsFlyer as if
                        // the app had been opened by that link.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        AppsFlyerLib.getInstance().performOnDeepLinking(i, MainActivity.this);

                    } catch (Throwable t) {
                        Log.e(TAG, "[DLProbe] performOnDeepLinking failed", t);
                    }
                }
            }, 5000);
        } catch (Throwable t) {
            Log.e(TAG, "[DLProbe] schedule failed", t);
        }
    }

    // --- AppsFlyer Deep Link 监听（仅 deferred 才缓存 + 通知 Unity）---
    private final DeepLinkListener deepLinkProbeListener = new DeepLinkListener() {
        @Override
        public void onDeepLinking(DeepLinkResult result) {
            // Returns early at each failed check, so nothing is cached or sent unless all of them
            // pass: a non-null result, status FOUND, a non-null DeepLink and isDeferred exactly
            // TRUE.
            if (result == null) {
                Log.d(TAG, "[DeepLink] onDeepLinking result = null");
                return;
            }

            Log.d(TAG, "[DeepLink] onDeepLinking status = " + result.getStatus());

            // NOT_FOUND and ERROR results are logged above and then dropped here.
            if (result.getStatus() != DeepLinkResult.Status.FOUND) return;

            DeepLink dl = result.getDeepLink();
            if (dl == null) {
                Log.d(TAG, "[DeepLink] onDeepLinking getDeepLink() = null");
                return;
            }

            // 只允许 deferred = true
            if (!Boolean.TRUE.equals(dl.isDeferred())) {
                Log.d(TAG, "[DeepLink] onDeepLinking isDeferred() = false or null");
                return;
            }

            Log.d(TAG, "[DeepLink] onDeepLinking status = " + result.getStatus() + " deferred = true");

            // The click event is stored first and then sent to Unity. This lets a later
            // getDeferredDeepLinkJson call return the same JSON even if Unity missed the message.
            // Each new deferred link overwrites the previous one.
            String clickEventJson = dl.getClickEvent().toString();
            synchronized (deferredDeepLinkLock) {
                deferredDeepLinkJson = clickEventJson;
            }

            Log.d(TAG, "[DeepLink] onDeepLinking clickEvent = " + clickEventJson);

            // 通过 Launcher 通道通知 Unity
            UnityPlayer.UnitySendMessage("Launcher","NativeCustomMessage",getIntentJson("DeferredDeepLink", clickEventJson));
        }
    };

    // Loads a native library through the GCloud PluginUtils, falling back to System.loadLibrary.
    public static void loadPluginByReflection(String libraryName)
    {
        // Looks up PluginUtils.loadLibrary by name at run time. If the class or method is absent,
        // or the call throws, the Exception handler falls back to a plain System.loadLibrary with
        // the same name.
        Class<?> PluginUtilsclz = null;
        try
        {
            PluginUtilsclz = Class.forName("com.gcore.gcloud.plugin.PluginUtils");
            Method method = PluginUtilsclz.getDeclaredMethod("loadLibrary", String.class);
            method.invoke(PluginUtilsclz, libraryName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                System.loadLibrary(libraryName);
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Runs once when the class is first loaded, before any instance exists, so these libraries are
     * requested before onCreate touches the SDKs. The loads happen in the order listed.
     */
    static
    {
        System.out.println("LoadGCloud");
        loadPluginByReflection("PluginCrosCurl");
        loadPluginByReflection("TDataMaster");
        loadPluginByReflection("CrashSightPlugin");
        loadPluginByReflection("GPM");
        loadPluginByReflection("MSDKPIXCore");
        loadPluginByReflection("anogs");
        loadPluginByReflection("gcloud");
        loadPluginByReflection("tgpa");
        System.out.println("LoadFinished");
    }

    /**
     * @param activity    The Activity executing the request
     * @param permissions Permissions that need to be applied for
     * @param requestCode Request code passed to requestPermissions
     */
    private void RequestPermission(final Activity activity, final List<String> permissions,
                                   final int requestCode)
    {
        // A null activity or list is ignored silently, with no request made and no callback.
        if (null == activity || null == permissions)
        {
            return;
        }

        List<String> permissionsList = new ArrayList<String>();
        String permission = "";

        // Null entries are skipped and permissions already granted are left out. With ["A", null,
        // "B"] where A is granted, only ["B"] is requested.
        for (int i = 0; i < permissions.size(); i++)
        {
            permission = permissions.get(i);
            if (null == permission)
            {
                continue;
            }

            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission))
            {
                permissionsList.add(permission);
            }
        }

        // No request is issued when nothing is left, so onRequestPermissionsResult is not called
        // for that case.
        if (permissionsList.size() > 0)
        {
            String[] permissionArry = new String[permissionsList.size()];
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(permissionArry), requestCode);
        }
    }

    private void GCloudSDKRequestDynamicPermissions()
    {
        List<String> permissions = new ArrayList<String>();
        // You can request the required dynamic permissions when the game is initialized.

        RequestPermission(this, permissions, PermissionRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The GCloud observers are added by class name before GCloudAppLifecycle.onCreate is
        // forwarded, so they are registered when that call runs.
        super.onCreate(savedInstanceState);

        // MSDK
        GCloudAppLifecycle.Instance.addObserverByName("com.syrotro.gcloud.msdk.core.lifecycle.PluginMSDKLifecycle");
        GCloudAppLifecycle.Instance.addObserverByName("com.gsdk.gcloud.GCloudAppLifecycleListener");
        // Behavioral trace log
        GCloudAppLifecycle.Instance.addObserverByName("com.tdatamaster.tdm.gcloud.lifecycle.PluginReportLifecycle");

        // 在 MSDK 初始化之前订阅 AppsFlyer Deep Link
        subscribeDelayedDeepLink();

        GCloudAppLifecycle.Instance.onCreate(this, savedInstanceState);

        // Initialised before dealWithIntent and before any permission result can arrive, because
        // onRequestPermissionsResult forwards to PermissionManager.
        PermissionManager.Instance.Init(this);

        // Get the data from schema
        dealWithIntent();

        // Assigned last; GetAppExitInfoCnt and GetAppExitInfoJson read this list.
        exitJsonList = AppExitInfoUtil.InitActivityProcessExitInfo(this);
    }

    /**
     * Get the data from schema
     */
    private void dealWithIntent()
    {
        // Called from onCreate and from onNewIntent. By the time of the second call, setIntent has
        // already replaced the intent that getIntent returns.
        Intent intent = getIntent();
        if (intent == null)
        {
            Log.d(TAG, "intent is null");
            return;
        }

        Log.d(TAG, "getIntent " + intent.toString());

        // A data URI is pushed to Unity as an OpenUrl action. For example, a URI u produces
        // {"action":"OpenUrl","msg":"u"}. Extras without a URI are only logged and not sent.
        Uri uri = intent.getData();
        if (uri != null)
        {
            Log.d(TAG, "intent.uri " + uri.toString());
            UnityPlayer.UnitySendMessage("Launcher","NativeCustomMessage", getIntentJson("OpenUrl", uri.toString()));
        }
        else
        {
            Log.d(TAG, "uri is null");

            if (intent.getExtras() != null)
            {
                Bundle extra = intent.getExtras();
                Log.d(TAG, "intent.getExtras: " + extra.toString());
            }
        }
    }

    /**
     * Builds the action/msg JSON object used for the Launcher messages. If put fails, the
     * JSONException is printed and "" is returned instead.
     */
    private String getIntentJson(String action, String msg)
    {
        JSONObject json = new JSONObject();
        String jsonString = "";
        try
        {
            json.put("action", action);
            json.put("msg", msg);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonString;
    }

    // Interface for Unity to get the data from Schema
    public String getUrlInfo()
    {
        // Unity pulls this value on demand. It returns the intent's data URI as a string,
        // otherwise the extras Bundle's toString form, otherwise "".
        String uri = "";

        try
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                Uri uriForJava = intent.getData();
                if (uriForJava != null)
                {
                    uri = uriForJava.toString();

                    Log.d(TAG, "getUrlInfo.getData " + uri);
                }
                else
                {
                    if (intent.getExtras() != null)
                    {
                        uri = intent.getExtras().toString();

                        Log.d(TAG, "getUrlInfo.getExtras " + uri);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getUrlInfo: ", e);
        }

        Log.d(TAG, "getUrlInfo.uri： " + uri);
        return uri;
    }

    public void appNotResponding(String anrInfo)
    {
        try
        {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // ActivityManager.appNotResponding exists only from API level R (30), so on older
            // devices this method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                manager.appNotResponding(anrInfo);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String GetAppExitInfoJson(int processIndex)
    {
        // The index must be in the range 0 to GetAppExitInfoCnt() - 1; otherwise List.get throws.
        return exitJsonList.get(processIndex);
    }

    public int GetAppExitInfoCnt()
    {
        return exitJsonList.size();
    }

    public void ClearAppExitInfoJson()
    {
        exitInfoJson = "";
        // After this, GetAppExitInfoCnt returns 0 until the list is filled again.
        exitJsonList.clear();
    }

    public boolean IsNotificationEnabled()
    {
        // Defaults to true, so if NotificationUtil throws, callers are told notifications are
        // enabled.
        boolean isOpened = true;
        try
        {
            isOpened = NotificationUtil.IsNotificationEnabled(this);
            Log.d(TAG, "IsNotificationEnabled isOpened = " + isOpened);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return isOpened;
    }

    public int AndroidAPILevel()
    {
        try
        {
            return Build.VERSION.SDK_INT;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Each lifecycle override calls the superclass first and then forwards the same event to
     * GCloudAppLifecycle.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        GCloudAppLifecycle.Instance.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        GCloudAppLifecycle.Instance.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        GCloudAppLifecycle.Instance.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        GCloudAppLifecycle.Instance.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        GCloudAppLifecycle.Instance.onDestroy();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        GCloudAppLifecycle.Instance.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so that dealWithIntent and getUrlInfo read the new intent
        // rather than the launch one.
        setIntent(intent);
        GCloudAppLifecycle.Instance.onNewIntent(intent);

        // Get the data from schema
        dealWithIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GCloudAppLifecycle.Instance.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        PermissionManager.Instance.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // Only results for this activity's own request code are reported to Unity; other codes are
        // still forwarded to GCloud and PermissionManager above.
        if (PermissionRequestCode == requestCode)
        {
            // permissions and grantResults are read in parallel by index. Each entry is sent as
            // name_code, where code 1 means granted and 2 means anything else, so a denied CAMERA
            // gives "android.permission.CAMERA_2".
            for (int i = 0; i < permissions.length; ++i)
            {
                int permisionCode = 2;
                if (PackageManager.PERMISSION_GRANTED == grantResults[i])
                {
                    permisionCode = 1;
                }
                UnityPlayer.UnitySendMessage("PermissionManager", "JniCallback", permissions[i]
                        + "_" + permisionCode);
            }
        }
    }

    // Get audio output device information as "productName&type&" pairs
    public String getAudioOutputDevicesInfoStr()
    {
        try
        {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            //GET_DEVICES_INPUTS Get audio input device information
            //GET_DEVICES_OUTPUTS Get audio output device information
            //GET_DEVICES_ALL Get audio input and output device information
            AudioDeviceInfo[] outDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            StringBuilder devicesInfoBuilder = new StringBuilder();
            // Each device adds its name, "&", its type number and "&". Two devices give
            // "A&t1&B&t2&", with a trailing separator, and no devices give "".
            for (AudioDeviceInfo outDevice : outDevices)
            {
                devicesInfoBuilder.append(outDevice.getProductName());
                devicesInfoBuilder.append("&");
                devicesInfoBuilder.append(outDevice.getType());
                devicesInfoBuilder.append("&");
            }

            return devicesInfoBuilder.toString();
        }
        catch (Exception e)
        {
            Log.e(TAG, "getAudioOutputDevicesInfoStr failed, exception: " + e.toString());
            e.printStackTrace();

            return "";
        }
    }

    private String getCurrentTotalPss()
    {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Finds this app's main process by comparing process names with the package name, then
        // reads that process's total PSS in kilobytes.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes)
        {
            if (process.processName.equals(packageName))
            {
                android.os.Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{process.pid});
                int totalPssKb = memoryInfos[0].getTotalPss();
                // Converts KB to MB with one decimal. For example, 153600 KB / 1024 = 150.0,
                // returned as "150.0MB".
                float totalPssMb = totalPssKb / 1024.0f;

                return String.format("%.1f", totalPssMb) + "MB";
            }
        }

        // Returned when no running process has the package name.
        return "NA";
    }

    public String getAppsFlyerUID()
    {
        // A null result is not cached, so the lookup is retried on the next call; callers get ""
        // meanwhile.
        if (appsFlyerUID == null)
        {
            appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        }

        return appsFlyerUID == null ? "" : appsFlyerUID;
    }
}
