// Stand-in for GCloud's lifecycle observer type: what GCloudAppLifecycle hands each call on to.
package com.gcore.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface GCloudAppLifecycleObserver {
    default void onCreate(Activity activity, Bundle savedInstanceState) {}
    default void onStart() {}
    default void onResume() {}
    default void onPause() {}
    default void onStop() {}
    default void onDestroy() {}
    default void onRestart() {}
    default void onNewIntent(Intent intent) {}
    default void onActivityResult(int requestCode, int resultCode, Intent data) {}
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
