/*
 * Checks that AppsFlyerLibUtils.startOnUiThread starts AppsFlyer with the given dev key on the
 * main thread once MainActivity runs, and starts nothing when MSDKPlatform has been initialized
 * with null. devKey is reset first because AppsFlyerLib.getInstance() is shared between tests.
 */
package com.syrotro.gcloud.msdk.pixui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.norvevan.aoemobile.MainActivity;
import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerLibUtilsTest {
    @Test
    public void startsAppsFlyerOnUiThreadOnceMainActivityRuns() throws Exception {
        AppsFlyerLib.getInstance().devKey = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Calling from another thread and joining it shows the start is only queued. devKey stays
        // null until the main looper is idled.
        Thread caller = new Thread(() -> AppsFlyerLibUtils.startOnUiThread("af-key"));
        caller.start();
        caller.join();
        assertNull(AppsFlyerLib.getInstance().devKey);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("af-key", AppsFlyerLib.getInstance().devKey);
    }

    @Test
    public void withoutActivityNothingStarts() {
        AppsFlyerLib.getInstance().devKey = null;
        // With no activity, nothing is queued. The first MSDK log entry explains that
        // MSDKPlatform.initialize() must run first.
        MSDKPlatform.initialize(null);
        AppsFlyerLibUtils.startOnUiThread("af-key");
        assertNull(AppsFlyerLib.getInstance().devKey);
        assertTrue(ShadowLog.getLogsForTag("MSDK").get(0).msg.contains("must execute MSDKPlatform.initialize() first"));
    }
}
