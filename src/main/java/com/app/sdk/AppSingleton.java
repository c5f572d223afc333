package com.app.sdk;

import com.melvatia.sdk.base.vendor.VendorBase2;

/**
 * The holder class is initialized only on the first getInstance call, so creation is lazy and
 * thread-safe.
 */
public class AppSingleton extends VendorBase2 {

    public static AppSingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AppSingleton() {
    }

    private static class SingletonHolder {
        private static final AppSingleton INSTANCE = new AppSingleton();
    }
}
