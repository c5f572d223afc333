package com.app.sdk;

import android.content.Context;

public final class AppContext {
    /** The process's application, found through ActivityThread (nothing sets it here); null if absent. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
