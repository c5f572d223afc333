// Stand-in for MSDK's lifecycle observer (MSDK is not here): initializes MSDKPlatform with the game activity
// and hands activity results on to the Google plug-in's observer.
package com.syrotro.gcloud.msdk.core.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gcore.gcloud.plugin.GCloudAppLifecycleObserver;
import com.syrotro.gcloud.msdk.GoogleLifeCycleObserver;
import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

public class PluginMSDKLifecycle implements GCloudAppLifecycleObserver {
    private final GoogleLifeCycleObserver googleObserver = new GoogleLifeCycleObserver();

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        MSDKPlatform.initialize(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        googleObserver.onActivityResult(requestCode, resultCode, data);
    }
}
