/*
 * Binding for network type 7, named TYPE_THIRD_WIFI, whose aux checks, usability test and callback
 * registration all go to the SdkManager singleton. Creating an instance registers
 * LocalSocketParams, built from the policy's local port and this name, with SdkManager.
 * Main-tunnel support is whatever ConfigStore reports for the given type.
 */
package com.app.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.melvatia.sdk.base.utils.ConfigStore;

class ThirdWifiNetworkBinding extends BaseNetworkBinding {

    public ThirdWifiNetworkBinding() {
        SdkManager.getInstance().addBinding(new LocalSocketParams(ResPolicy.getLocalPort(), getName()));
    }

    @Override
    public boolean isMainTunnelSupported(int networkType) {
        return ConfigStore.isSupportedType(networkType);
    }

    @Override
    public int getNetworkType() {
        return 7;
    }

    @Override
    public String getName() {
        return "TYPE_THIRD_WIFI";
    }

    @Override
    public String getAuxLocalIp(Context context) {
        ConfigStore.NetInfo netInfo = ConfigStore.getNetInfo(context);
        Logger.info("ThirdWifiNetworkBinding getAuxLocalIp: " + netInfo.auxInfo.localIp);
        return netInfo.auxInfo.localIp;
    }

    @Override
    public boolean isUserAllowed(Context context) {
        // Needs type 3 enabled as well as this binding's own type 7, plus a nonnegative account
        // id.
        return AccountConfig.accountId >= 0
                && AccountConfig.isTypeEnabled(3) && AccountConfig.isTypeEnabled(7);
    }

    @Override
    public boolean isAuxConnected(Context context) {
        return SdkManager.getInstance().isAuxConnected(context);
    }

    @Override
    public boolean isAuxEnabled(Context context) {
        return SdkManager.getInstance().isAuxEnabled(context);
    }

    @Override
    public boolean isAuxSupported(Context context) {
        return SdkManager.getInstance().isAuxSupported(context);
    }

    @Override
    public boolean isNetworkUsable(Context context, Network network) {
        return SdkManager.getInstance().isNetworkUsable(context, network);
    }

    @Override
    public boolean registerNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback) {
        return SdkManager.getInstance().registerNetworkCallback(context, callback);
    }
}
