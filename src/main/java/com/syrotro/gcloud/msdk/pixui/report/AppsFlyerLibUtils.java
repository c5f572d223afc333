/*
 * Starts the AppsFlyer SDK on the UI thread of the platform's current activity. It reaches the SDK
 * only through reflection, so a missing or changed library shows up as a logged error rather than
 * a thrown one; MSDKPlatform must already hold an activity.
 */
package com.syrotro.gcloud.msdk.pixui.report;

import android.app.Activity;
import android.content.Context;

import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;
import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

import java.lang.reflect.Method;

public class AppsFlyerLibUtils {

    /**
     * Returns at once; start runs later on the UI thread, and any failure there is only logged, so
     * the caller gets no result back.
     */
    public static void startOnUiThread(final String appsFlyerKey) {
        Activity curActivity = MSDKPlatform.getActivity();
        if (curActivity!=null){
            try {
                curActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class<?> appsFlyerAnalyticsLibrary = Class.forName("com.appsflyer.AppsFlyerLib");
                            Object appsFlyerAnalyticsLibraryObject = appsFlyerAnalyticsLibrary.getDeclaredMethod("getInstance").invoke(null);
                            Method start =
                                    appsFlyerAnalyticsLibrary.getDeclaredMethod("start", Context.class, String.class);
                            // The activity is fetched again here rather than reusing curActivity,
                            // so the context passed is whatever is current when the runnable
                            // executes.
                            start.invoke(appsFlyerAnalyticsLibraryObject, MSDKPlatform.getActivity(), appsFlyerKey);
                            MSDKLog.d("","AppsFlyerLib.getInstance().start : " +appsFlyerKey);
                        } catch (Exception e) {
                            MSDKLog.e("","AppsFlyerLib start error: "+e.getMessage());
                        }
                    }
                });
            } catch (final Exception e) {
                MSDKLog.e("","appsflyer start tracking error, message : "+ e.getMessage());
            }
        }else{
            MSDKLog.e("","must execute MSDKPlatform.initialize() first !!!");
        }
    }
}
