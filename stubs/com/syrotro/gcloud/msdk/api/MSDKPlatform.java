// Stand-in for MSDK's platform entry (MSDK is not here): the game activity, as the lifecycle observer gave it.
package com.syrotro.gcloud.msdk.api;

import android.app.Activity;

public class MSDKPlatform {
    public static Activity getActivity() {
        return com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform.getActivity();
    }
}
