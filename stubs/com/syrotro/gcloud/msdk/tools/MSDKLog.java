// Stand-in for MSDK's log helper (MSDK is not here): hands each line on to the pixui MSDKLog.
package com.syrotro.gcloud.msdk.tools;

public class MSDKLog {
    public static void d(String msg) {
        com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog.d("", msg);
    }

    public static void e(String msg) {
        com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog.e("", msg);
    }
}
