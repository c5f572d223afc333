/*
 * Keeps one process-wide holder for the context and backend settings given at setup, plus a cached
 * network type that other code reads, such as CustomPipeReq when it builds request bodies. init
 * must run before refreshNetworkInfo, because the refresh reads the stored context.
 */
package com.belmeno.tgpatask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Holds the app context and base config the transceiver is set up with, and the current network type. */
public class TransceiverManager {
    private static final TransceiverManager INSTANCE = new TransceiverManager();

    private Context appContext;
    private BaseConfig baseConfig;
    /**
     * Stays "NONE" until refreshNetworkInfo runs and finds a connected network.
     */
    private String networkType = "NONE";

    public static TransceiverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites both values without checks, and nulls are stored as given.
     */
    public void init(Context appContext, BaseConfig baseConfig) {
        this.appContext = appContext;
        this.baseConfig = baseConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void refreshNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        networkType = info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
