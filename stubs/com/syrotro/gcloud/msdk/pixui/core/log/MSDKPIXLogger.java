// Stand-in for MSDK's logger (MSDK is not here): hands each line on to MSDKLog.
package com.syrotro.gcloud.msdk.pixui.core.log;

import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

public class MSDKPIXLogger {
    public static void d(String msg) {
        MSDKLog.d("", msg);
    }

    public static void e(String msg) {
        MSDKLog.e("", msg);
    }
}
