// Stand-in for MSDK's log helper (MSDK is not here): writes each line, tagged with its sequence id, to the Android log.
package com.syrotro.gcloud.msdk.pixui.core.tools;

import android.util.Log;

public class MSDKLog {
    public static final String TAG = "MSDK";

    public static void d(String seqID, String msg) {
        Log.d(TAG, "[" + seqID + "] " + msg);
    }

    public static void e(String seqID, String msg) {
        Log.e(TAG, "[" + seqID + "] " + msg);
    }
}
