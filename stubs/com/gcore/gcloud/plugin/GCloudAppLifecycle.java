// Stand-in for GCloud's GCloudAppLifecycle: loads the observers named to it where their class
// exists (logging those that don't) and hands every lifecycle call on to them.
package com.gcore.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class GCloudAppLifecycle {
    public static final GCloudAppLifecycle Instance = new GCloudAppLifecycle();
    private static final String TAG = "GCloudAppLifecycle";

    public final Set<String> requestedObservers = new LinkedHashSet<>();
    public final List<GCloudAppLifecycleObserver> observers = new ArrayList<>();

    public void addObserverByName(String className) {
        if (!requestedObservers.add(className)) {
            return;
        }
        try {
            observers.add((GCloudAppLifecycleObserver) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "observer not loaded: " + className + " (" + e + ")");
        }
    }

    private void each(String call, Consumer<GCloudAppLifecycleObserver> action) {
        Log.d(TAG, call);
        for (GCloudAppLifecycleObserver observer : new ArrayList<>(observers)) {
            action.accept(observer);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        each("onCreate", o -> o.onCreate(activity, savedInstanceState));
    }

    public void onStart() { each("onStart", GCloudAppLifecycleObserver::onStart); }

    public void onResume() { each("onResume", GCloudAppLifecycleObserver::onResume); }

    public void onPause() { each("onPause", GCloudAppLifecycleObserver::onPause); }

    public void onStop() { each("onStop", GCloudAppLifecycleObserver::onStop); }

    public void onDestroy() { each("onDestroy", GCloudAppLifecycleObserver::onDestroy); }

    public void onRestart() { each("onRestart", GCloudAppLifecycleObserver::onRestart); }

    public void onNewIntent(Intent intent) {
        each("onNewIntent", o -> o.onNewIntent(intent));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        each("onActivityResult", o -> o.onActivityResult(requestCode, resultCode, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        each("onRequestPermissionsResult", o -> o.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }
}
