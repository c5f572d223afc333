package com.norvevan.aoemobile;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program: launches MainActivity under Robolectric, with the URL given as -Durl=... if
 * any, and prints what the Unity stand-in received. Not part of the default test run:
 * mvn -B -ntp test -Dtest=LaunchExample -Durl=aoe://open?room=1
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        String url = System.getProperty("url");
        Intent intent = url == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received " + item.msg);
        }
        System.out.println("getUrlInfo() = " + activity.getUrlInfo());
    }
}
