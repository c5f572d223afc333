/*
 * Builds a local socket for the vendor that the vendor API reports. The peer name and a fixed
 * label are handed to that API first. One vendor value gets its own socket class, and every other
 * vendor gets an unsupported placeholder.
 */
package com.app.sdk;

import com.melvatia.sdk.base.vendor.DeviceInfo;
import com.melvatia.sdk.base.vendor.VendorBase2;

public class CooperLocalSocketFactory {
    public static LocalSocket createCooperLocalSocket(String hostPeerName) {
        VendorBase2 cooperApi = VendorManager.getCooperApi();
        cooperApi.setSocketParams(new LocalSocketParams(hostPeerName, "CooperLocalSocket"));
        DeviceInfo.Vendor vendor = cooperApi.getVendor();
        switch (vendor) {
            case VIVO:return new VivoLocalSocket();
            default: {
                Logger.debug("createCooperLocalSocket not support vendor: " + vendor.mOrigName);
                return new UnsupportedLocalSocket();
            }
        }
    }
}
