/*
 * Sends debug and error messages to Android's log under one fixed tag.
 */
package com.app.sdk;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AppSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
