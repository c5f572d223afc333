// Stand-in for MSDK's platform entry (MSDK is not here): keeps the game activity it is initialized with
// and logs the permission results handed to it.
package com.syrotro.gcloud.msdk.pixui.core;

import android.app.Activity;

import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

import java.util.Arrays;

public class MSDKPlatform {
    private static Activity activity;

    public static void initialize(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MSDKLog.d("", "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
