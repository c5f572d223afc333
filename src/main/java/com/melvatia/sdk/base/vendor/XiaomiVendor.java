/*
 * Adapts the vendor abstraction to a second device family that offers a secondary Wi-Fi station.
 * Enablement comes from a system setting, and support comes from a cloud flag plus a framework
 * boolean resource. requestAuxWifiNetwork asks ConnectivityManager for a network on the transport
 * from getTransportType. On SDK 31 and above, that request drops the internet capability and pins
 * a band through a reflected setBand call: 5 GHz when the primary Wi-Fi is not usable, 2.4 GHz
 * otherwise.
 */
package com.melvatia.sdk.base.vendor;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiNetworkSpecifier;
import android.provider.Settings;

import com.app.sdk.Logger;
import com.app.sdk.Md5Utils;
import com.melvatia.sdk.base.utils.AppContext;
import com.melvatia.sdk.base.utils.DeviceInfo;
import com.melvatia.sdk.base.utils.WifiUtil;
import com.melvatia.sdk.base.vendor.VendorManager.Vendor;

import java.lang.reflect.Method;

class XiaomiVendor extends VendorBase {
    @Override
    public Vendor getVendorType() {
        return Vendor.XIAO_MI;
    }

    @Override
    public boolean isMatchedDevice() {
        // && binds tighter than ||, so the last clause needs both the model and the device to
        // equal "begonia".
        return Md5Utils.contains(AppContext.getContext(), getVendorType().mOrigName)
            || Md5Utils.contains(AppContext.getContext(), getVendorType().mAlternateName)
            || DeviceInfo.model.equalsIgnoreCase("begonia") && DeviceInfo.device.equalsIgnoreCase("begonia");
    }

    @Override
    protected boolean isSecondaryWifiEnabled(Context context) {
        try {
            // The setting's key name depends on the SDK level. Only the value 1 counts as enabled,
            // and a missing key reads as 0.
            String keyName = DeviceInfo.BuildVersion.sdkInt >= 31 ? "wifi_slave_on" : "slave_wifi_on";
            return Settings.System.getInt(context.getContentResolver(), keyName, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean supportsDualWifi(Context context) {
        String ret = Settings.System.getString(context.getContentResolver(), "cloud_slave_wifi_support");
        // A cloud flag of "off" overrides the resource. Any other value, including null, falls
        // through to the resource check.
        if ("off".equals(ret)) {
            return false;
        }
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the resource is not found, and getBoolean(0) then
            // throws, which the catch turns into false.
            int supportFlagId = resources.getIdentifier("config_slave_wifi_support", "bool", "android.miui");
            return resources.getBoolean(supportFlagId);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getTransportType(Context context) {
        // From SDK 31 the plain Wi-Fi transport is used, and the band specifier set in
        // requestAuxWifiNetwork targets the secondary station.
        if (DeviceInfo.BuildVersion.sdkInt >= 31) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }
        return getTransportConstant("TRANSPORT_SLAVE_WIFI", -128);
    }

    /** @noinspection UnusedReturnValue*/
    @Override
    public boolean requestAuxWifiNetwork(Context context, ConnectivityManager.NetworkCallback networkCallback) {
        if (!isDeviceSupported(context)) {
            return false;
        }
        if (DeviceInfo.BuildVersion.sdkInt >= 21) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addTransportType(getTransportType(context));
            if (DeviceInfo.BuildVersion.sdkInt >= 31) {
                boolean primaryUsable = WifiUtil.isPrimaryWifiUsable(context);
                WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder();
                setXiaomiBand(!primaryUsable, specifierBuilder);
                // On SDK 31 and above, the internet capability is removed rather than required.
                builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifierBuilder.build());
            } else {
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            NetworkRequest request = builder.build();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.requestNetwork(request, networkCallback);
            return true;
        }
        return false;
    }

    /** @noinspection SameParameterValue*/
    private void setXiaomiBand(boolean isBand5, WifiNetworkSpecifier.Builder builder) {
        // setBand is reached through reflection. If it fails, the failure is logged and the
        // builder keeps no band, so the request is not band-restricted.
        try {
            // WifiNetworkSpecifier.Builder#setBand(int band)
            Class<?> clazz = Class.forName("android.net.wifi.WifiNetworkSpecifier$Builder");
            Method method = clazz.getMethod("setBand", int.class);
            method.invoke(builder, isBand5 ? ScanResult.WIFI_BAND_5_GHZ : ScanResult.WIFI_BAND_24_GHZ);
        } catch (Exception exception) {
            Logger.info("XiaomiVendor setBand failed for exception:" + exception);
        }
    }
}
