package com.syrotro.gcloud.msdk;

import android.content.Intent;
import android.util.SparseArray;

import com.syrotro.gcloud.msdk.core.interfaces.IActivityEventHandler;

/**
 * The Google plug-in's lifecycle observer: hands each activity result of the game activity to the
 * handlers the plug-in queued in mActivityMessageQueue.
 */
public class GoogleLifeCycleObserver {
    public static final SparseArray<IActivityEventHandler> mActivityMessageQueue = new SparseArray<>();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A copy, since a handler deletes itself from the queue once its result has come.
        SparseArray<IActivityEventHandler> handlers = mActivityMessageQueue.clone();
        for (int i = 0; i < handlers.size(); i++) {
            handlers.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
