// Stand-in for MSDK's lifecycle observer (MSDK is not here): initializes MSDKPlatform with the game activity.
package com.syrotro.gcloud.msdk.core.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.gcore.gcloud.plugin.GCloudAppLifecycleObserver;
import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

public class PluginMSDKLifecycle implements GCloudAppLifecycleObserver {
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        MSDKPlatform.initialize(activity);
    }
}
