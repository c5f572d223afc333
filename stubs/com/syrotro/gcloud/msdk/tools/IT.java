// Stand-in for MSDK's IT tools (MSDK is not here): hands plug-in results on to the pixui IT and logs plug-in reports.
package com.syrotro.gcloud.msdk.tools;

import com.syrotro.gcloud.msdk.api.MSDKRet;

public class IT {
    public static void onPluginRetCallback(int code, MSDKRet ret, String seqID) {
        com.syrotro.gcloud.msdk.pixui.core.tools.IT.onPluginRetCallback(code, ret, seqID);
    }

    public static void reportPlugin(String version, String type, String thirdVersion, String extra, String extra2) {
        MSDKLog.d("reportPlugin " + type + " " + version + " " + thirdVersion);
    }
}
