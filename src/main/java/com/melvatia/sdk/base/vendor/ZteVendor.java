/*
 * Adapts the vendor abstraction to a third device family through hidden WifiManager methods looked
 * up by reflection. supportsDualWifi requires the concurrent station count to be exactly 2.
 * isSecondaryWifiEnabled counts the secondary station as enabled only while its NetworkInfo
 * reports connected. Reflection failures and a null WifiManager give false in both checks.
 */
package com.melvatia.sdk.base.vendor;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.app.sdk.Md5Utils;
import com.melvatia.sdk.base.utils.DeviceInfo;
import com.melvatia.sdk.base.vendor.VendorManager.Vendor;

import java.lang.reflect.Method;

class ZteVendor extends VendorBase {
    @Override
    public Vendor getVendorType() {
        return Vendor.ZTE;
    }

    @Override
    public boolean isMatchedDevice() {
        // Unlike the other vendors, the manufacturer string, not a Context, is passed to
        // Md5Utils.contains. Failing that, the model P725A12 matches, ignoring case.
        return Md5Utils.contains(DeviceInfo.manufacturer, getVendorType().mOrigName)
            || DeviceInfo.model.equalsIgnoreCase("P725A12");
    }

    @Override
    protected boolean isSecondaryWifiEnabled(Context context) {
        try {
            WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Class<?> wifiClass = Class.forName("android.net.wifi.WifiManager");
            Method getSecondaryStaNetworkInfo = wifiClass.getMethod("getSecondaryStaNetworkInfo");
            if (wifiService != null) {
                NetworkInfo info = (NetworkInfo) getSecondaryStaNetworkInfo.invoke(wifiService);
                // A null NetworkInfo throws here, and the catch turns that into false.
                return info.isConnected();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean supportsDualWifi(Context context) {
        try {
            WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Class<?> wifiClass = Class.forName("android.net.wifi.WifiManager");
            Method getNumConcurrentStationSupported = wifiClass.getMethod("getNumConcurrentStationSupported");
            getNumConcurrentStationSupported.setAccessible(true);
            if (wifiService != null) {
                int ret = (int) getNumConcurrentStationSupported.invoke(wifiService);
                // Only exactly two concurrent stations count. For example, 1 or 3 yields false.
                return ret == 2;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public int getTransportType(Context context) {
        return getTransportConstant("TRANSPORT_SECONDARY_WIFI", -128);
    }
}
