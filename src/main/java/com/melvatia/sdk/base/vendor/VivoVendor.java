/*
 * Adapts the vendor abstraction to one device family by calling hidden platform APIs through
 * reflection. Dual cellular data goes through VTurboNetworkManagerEx, and a secondary or third
 * Wi-Fi interface goes through hidden WifiManager methods and a TRANSPORT_EXTWIFI network request.
 * checkDualMobileSupport authenticates once, then stores the latest dual-data usability code in
 * usableResultCode. checkDualMobileEnabled and isDualMobileConnected only read that stored code,
 * so they report the result of the last support check. requestDualMobileNetwork registers a
 * dynamic proxy of the vendor callback interface whose handler forwards interface up, down and
 * update events to a standard NetworkCallback, and releaseDualMobileNetwork hands that same proxy
 * back and clears the shared proxy and handler fields.
 */
package com.melvatia.sdk.base.vendor;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.sdk.Logger;
import com.app.sdk.Md5Utils;
import com.app.sdk.ResPolicy;
import com.app.sdk.StringUtils;
import com.melvatia.sdk.base.utils.AppContext;
import com.melvatia.sdk.base.utils.ConfigStore;
import com.melvatia.sdk.base.utils.DeviceInfo;
import com.melvatia.sdk.base.utils.WifiUtil;
import com.melvatia.sdk.base.vendor.VendorManager.Vendor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** @noinspection SameParameterValue*/
class VivoVendor extends VendorBase {
    /**
     * BAND_ANY and BAND_UNKNOWN are small sentinels, while BAND_LOW (1 << 29 = 536870912) and
     * BAND_HIGH (1 << 30 = 1073741824) are single high bits. chooseAuxBand compares these values
     * only for equality. requestAuxWifiNetwork passes any positive result other than BAND_UNKNOWN
     * to WifiNetworkSpecifier.Builder.setBand.
     */
    public static int BAND_ANY = 1;
    public static int BAND_UNKNOWN = 2;
    public static int BAND_LOW = 1 << 29;
    public static int BAND_HIGH = 1 << 30;
    /**
     * Proxy registered with the vendor manager by requestDualMobileNetwork. While it is null,
     * releaseDualMobileNetwork has nothing to hand back and returns false.
     */
    private volatile Object proxyObject = null;
    /**
     * Handler behind proxyObject. Each new request replaces it, and the previous one is first
     * detached with setCallback(null) so it stops forwarding events to the old callback.
     */
    private volatile VivoNetworkCallbackHandler callbackHandler = null;
    /**
     * Starts idle. The first checkDualMobileSupport call that finds the vendor class moves it to
     * success or failed, and nothing sets it back to idle, so the authentication call runs at most
     * once per instance.
     */
    private volatile AuthState authState = AuthState.AUTH_IDEL;
    /**
     * Stays -1 until an authenticated support check reads a real code. -1 maps to "Device not
     * support", so enabled and connected report false before any successful check.
     */
    private volatile int usableResultCode = -1;

    @Override
    public Vendor getVendorType() {
        return Vendor.VIVO;
    }

    @Override
    public boolean isMatchedDevice() {
        // Matches when Md5Utils.contains accepts either vendor name against the application
        // context, or when the device model equals PD1824, ignoring case.
        return Md5Utils.contains(AppContext.getContext(), getVendorType().mOrigName)
            || Md5Utils.contains(AppContext.getContext(), getVendorType().mAlternateName)
            || DeviceInfo.model.equalsIgnoreCase("PD1824");
    }

    @Override
    public synchronized boolean checkDualMobileSupport(Context context) {
        String logMessage = "checkDualMobile support: Vivo dual mobile ";
        try {
            // On devices without this class, Class.forName throws and the outer catch returns
            // false before authState is touched, so authState stays idle and a later call tries
            // again.
            Class<?> vTurboNetworkManagerExClass = Class.forName("android.telephony.vturbo.VTurboNetworkManagerEx");
            if (authState == AuthState.AUTH_IDEL) {
                try {
                    Method checkVTurboNetworkAuthenticated = vTurboNetworkManagerExClass.getMethod("checkVTurboNetworkAuthenticated", int.class);
                    checkVTurboNetworkAuthenticated.setAccessible(true);
                    // The method is static, so the receiver is null. Any non-zero result marks
                    // authentication as failed for the life of this instance.
                    int authResult = (int) checkVTurboNetworkAuthenticated.invoke(null, 3);
                    if (authResult != 0) {
                        Logger.info(logMessage + "is not supported, authResult:" + authResult);
                        authState = AuthState.AUTH_FAILED;
                    } else {
                        Logger.info(logMessage + "auth success.");
                        authState = AuthState.AUTH_SUCCESS;
                    }
                } catch (Throwable th) {
                    Logger.error(logMessage + "check auth failed for exception:" + th);
                    authState = AuthState.AUTH_FAILED;
                }
            }
            boolean res = false;
            // When authentication failed, res stays false and usableResultCode keeps whatever
            // value it had before.
            if (authState == AuthState.AUTH_SUCCESS) {
                Method getVTurboNetworkDualDataUsable = vTurboNetworkManagerExClass.getMethod("getVTurboNetworkDualDataUsable");
                getVTurboNetworkDualDataUsable.setAccessible(true);
                // The code is read fresh on each authenticated call. For example, -4 counts as
                // supported here, because it is not -1, -2 or -3, but checkDualMobileEnabled later
                // reports it as disabled.
                usableResultCode = (int)getVTurboNetworkDualDataUsable.invoke(null);
                res = isDeviceSupportedCode(usableResultCode);
                logMessage += "is " + (res ? "supported" : "not support") + ", usableResultCode: " + usableResultCode + ", desc: "
                    + describeResultCode(usableResultCode);
                Logger.info(logMessage);
            }
            return res;
        } catch (Exception exception) {
            Logger.error("checkDualMobile support failed for exception:" + exception);
            return false;
        }
    }

    /**
     * Support is ruled out only by -1, -2 and -3. Every other value, including -4, -5, -6, 0 and
     * unknown positive codes, counts as supported.
     */
    private boolean isDeviceSupportedCode(int resultCode) {
        return !(resultCode == -1) && !(resultCode == -2) && !(resultCode == -3);
    }

    @Override
    public boolean checkDualMobileEnabled(Context context) {
        // Reads only the code stored by the last checkDualMobileSupport call and makes no platform
        // call itself.
        boolean res = isUsableResultCode(usableResultCode);
        Logger.info("checkDualMobile enable: Vivo dual mobile is " + (res ? "enabled" : "disabled")
            + ", usableResultCode: " + usableResultCode + ", desc: " + describeResultCode(usableResultCode));
        return res;
    }

    @Override
    public boolean isDualMobileConnected(Context context) {
        boolean res = isConnectedCode(usableResultCode);
        Logger.info("checkDualMobile connect: Vivo dual mobile is " + (res ? "connected" : "not connected")
            + ", usableResultCode: " + usableResultCode + ", desc: " + describeResultCode(usableResultCode));
        return res;
    }

    /**
     * Also excludes -4 and -6, but -5 and unknown codes still pass. For example, -5 counts as
     * usable yet not connected.
     */
    private boolean isUsableResultCode(int resultCode) {
        return isDeviceSupportedCode(resultCode)
            && !(resultCode == -4) && !(resultCode == -6);
    }

    private boolean isConnectedCode(int resultCode) {
        // Only 0 counts as connected. Because 0 already passes isUsableResultCode, this reduces to
        // resultCode == 0.
        return isUsableResultCode(resultCode) && resultCode == 0;
    }

    /**
     * Turns the code into log text. Values not listed fall to the last branch, so 7 yields
     * "Failed, Unknown error code: 7".
     */
    private String describeResultCode(int resultCode) {
        if (resultCode == -6) {
            return "Failed, Dual sim inserted but Not both enable";
        } else if (resultCode == -5) {
            return "Failed, Sim Freq Not match";
        } else if (resultCode == -4) {
            return "Failed, User switch disable";
        } else if (resultCode == -3) {
            return "Failed, Not insert dual sim";
        } else if (resultCode == -2) {
            return "Failed, Not allow list";
        } else if (resultCode == -1) {
            return "Failed, Device not support";
        } else if (resultCode == 0) {
            return "Success";
        } else {
            return "Failed, Unknown error code: " + resultCode;
        }
    }

    @Override
    public boolean isDualMobileReady(Context context) {
        return isVendorReady(context);
    }

    @Override
    public boolean isAuxWifiAvailable(Context context) {
        // Auxiliary Wi-Fi needs both vendor readiness and a non-empty secondary interface name
        // from WifiUtil.
        if (!isDualMobileReady(context)) {
            return false;
        }

        String wlanIface2 = WifiUtil.getSecondaryIface();
        return StringUtils.isNotEmpty(wlanIface2);
    }

    @Override
    public int openDualMobileSettings(Context context) {
        try {
            Intent intent = new Intent("vivo.settings.data_network_acceleration_setting");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 0;
        } catch (Throwable throwable) {
            Logger.debug("VivoVendor goToEnableDualMobileSystemSettingsPage failed for exception:" + throwable);
            return -4;
        }
    }

    @Override
    public int openAuxWifiSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$VivoAuxiliaryWifiSettingsActivity"));
            context.startActivity(intent);
            return 0;
        } catch (Throwable throwable) {
            Logger.debug("VivoVendor goToEnableAuxWifiSystemSettingsPage failed for exception:" + throwable);
            return -4;
        }
    }

    @Override
    public boolean supportsDualWifi(Context context) {
        try {
            WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Class<?> wifiClass = Class.forName("android.net.wifi.WifiManager");
            Method supportDualWifi = wifiClass.getMethod("supportDualWifi");
            supportDualWifi.setAccessible(true);
            if (wifiService != null) {
                return (Boolean) supportDualWifi.invoke(wifiService);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean supportsTripleWifi(Context context) {
        try {
            WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Class<?> wifiClass = Class.forName("android.net.wifi.WifiManager");
            Method supportTripleWifi = wifiClass.getMethod("supportTripleWifi");
            supportTripleWifi.setAccessible(true);
            return (Boolean) supportTripleWifi.invoke(wifiService);
        } catch (Exception e) {
            Logger.error("checkSupportThirdWifi failed for exception:" + e);
        }
        return false;
    }

    @Override
    protected boolean isSecondaryWifiEnabled(Context context) {
        try {
            WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Class<?> wifiClass = Class.forName("android.net.wifi.WifiManager");
            Method getDualWifiEnabledState = wifiClass.getMethod("getDualWifiEnabledState");
            getDualWifiEnabledState.setAccessible(true);
            return ((int) getDualWifiEnabledState.invoke(wifiService)) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getTransportType(Context context) {
        return getTransportConstant("TRANSPORT_EXTWIFI", 11);
    }

    /** @noinspection UnusedReturnValue*/
    @Override
    public boolean requestAuxWifiNetwork(Context context, ConnectivityManager.NetworkCallback networkCallback) {
        if (!isDeviceSupported(context)) {
            return false;
        }
        try {
            WifiNetworkSpecifier wifiNetworkSpecifier;
            NetworkRequest request;
            // A request is built only at sdkInt 21 or above. Below that, the method falls through
            // and returns false.
            if (DeviceInfo.BuildVersion.sdkInt >= 21) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder()
                    .addTransportType(getTransportType(context))
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

                // The band restriction is added only on SDK 31 and above, and only when
                // ResPolicy.getDualWifiMode() is non-zero and a secondary interface name exists.
                if (DeviceInfo.BuildVersion.sdkInt >= 31) {
                    String wlanIface2 = WifiUtil.getSecondaryIface();
                    if (ResPolicy.getDualWifiMode() != 0
                        && StringUtils.isNotEmpty(wlanIface2)) {
                        int wlan1Band = chooseAuxBand(context);
                        // BAND_ANY (1) passes this test and is set as the band. BAND_UNKNOWN skips
                        // the specifier, so the request is left without a band restriction.
                        if (wlan1Band > 0 && wlan1Band != BAND_UNKNOWN) {
                            // If wlan2 exist, set different band.
                            wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder().setBand(wlan1Band).build();
                            builder.setNetworkSpecifier(wifiNetworkSpecifier);
                            Logger.info("requestAuxWifiNetwork set band, for wlan2 exist:" + wlanIface2 + ", wlan1Band:" + wlan1Band);
                        }
                    }
                }
                request = builder.build();
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The request stays registered with ConnectivityManager until the caller
                // unregisters networkCallback.
                cm.requestNetwork(request, networkCallback);
                return true;
            }
        } catch (Exception e) {
            Logger.error(getVendorType().mOrigName + " requestAuxWifiNetwork failed for exception:" + e);
        }
        return false;
    }

    /** @noinspection SameParameterValue*/
    private int chooseAuxBand(Context context) {
        int wlanBand0 = BAND_ANY;
        int wlanBand1 = BAND_ANY;
        ContentResolver contentResolver = context.getContentResolver();
        // The third interface's band comes from Settings.Secure and falls back to BAND_ANY when
        // the key is absent.
        int wlanBand2 = Settings.Secure.getInt(contentResolver, "persist.sys.thirdwifi.band", BAND_ANY);
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // The frequency is in MHz and every range is exclusive, so values such as exactly 5000,
        // 5500, 6000 or above, or 0 leave wlanBand0 at BAND_ANY. For example, 2437 gives BAND_ANY,
        // 5180 gives BAND_LOW and 5745 gives BAND_HIGH.
        int freq = info.getFrequency();
        if (freq > 2000 && freq < 5000) {
            wlanBand0 = BAND_ANY;
        } else if (freq > 5000 && freq < 5500) {
            wlanBand0 = BAND_LOW;
        } else if (freq > 5500 && freq < 6000) {
            wlanBand0 = BAND_HIGH;
        }
        // Chooses the band not already taken. A primary on 5180 (LOW) with the third at ANY gives
        // HIGH, and LOW with HIGH gives ANY. Both at ANY, both the same band, or a stored value
        // outside the three constants gives BAND_UNKNOWN, which makes requestAuxWifiNetwork skip
        // the band.
        if (wlanBand0 == BAND_ANY && wlanBand2 == BAND_LOW) {
            wlanBand1 = BAND_HIGH;
        } else if (wlanBand0 == BAND_ANY && wlanBand2 == BAND_HIGH) {
            wlanBand1 = BAND_LOW;
        } else if (wlanBand0 == BAND_LOW && wlanBand2 == BAND_ANY) {
            wlanBand1 = BAND_HIGH;
        } else if (wlanBand0 == BAND_HIGH && wlanBand2 == BAND_ANY) {
            wlanBand1 = BAND_LOW;
        } else if (wlanBand0 == BAND_LOW && wlanBand2 == BAND_HIGH) {
            wlanBand1 = BAND_ANY;
        } else if (wlanBand0 == BAND_HIGH && wlanBand2 == BAND_LOW) {
            wlanBand1 = BAND_ANY;
        } else {
            wlanBand1 = BAND_UNKNOWN;
        }
        Logger.info("requestAuxWifiNetwork getAuxWifiBandWhenExistWlan2 wlanBand0:" + wlanBand0 + ", wlanBand2:" + wlanBand2 + ", wlanBand1:" + wlanBand1);
        return wlanBand1;
    }

    /**
     * Public counterpart of getTransportType that requestBandNetwork uses to build its transport.
     */
    public int getExtWifiTransport(Context context) {
        return getTransportConstant("TRANSPORT_EXTWIFI", 11);
    }
    
    @Override
    public boolean releaseDualMobileNetwork(Context context, ConnectivityManager.NetworkCallback callback) {
        if (proxyObject == null) {
            return false;
        }

        try {
            Class<?> vTurboNetworkManagerExClass = Class.forName("android.telephony.vturbo.VTurboNetworkManagerEx");
            Class<?> vTurboNddsNetworkCallbackClass = Class.forName("com.vivo.vturbo.VTurboNddsNetworkCallback");
            Method releaseVTurboNetworkDualCellularData = vTurboNetworkManagerExClass.getMethod("releaseVTurboNetworkDualCellularData", vTurboNddsNetworkCallbackClass);
            releaseVTurboNetworkDualCellularData.setAccessible(true);
            // Hands back the same proxy instance that was registered, so the vendor side receives
            // the object it was given.
            releaseVTurboNetworkDualCellularData.invoke(null, proxyObject);
            // Detaches the handler before the fields are cleared, so the released handler drops
            // its reference to the caller's callback and forwards nothing more.
            if (callbackHandler != null) {
                callbackHandler.setCallback(null);
            }
            proxyObject = null;
            callbackHandler = null;
            Logger.debug("unRequestDualMobileNetwork success");
        } catch (Exception e) {
            Logger.error("unRequestDualMobileNetwork failed for exception:" + e);
            // On failure, proxyObject is kept, so a later call can retry the release.
            return false;
        } finally {
            if (callbackHandler != null) {
                callbackHandler.setCallback(null);
            }
        }
        return true;
    }

    @Override
    public boolean requestDualMobileNetwork(Context context, ConnectivityManager.NetworkCallback callback) {
        // Besides gating the request, this call refreshes usableResultCode, which the enabled and
        // connected checks then read.
        if (!checkDualMobileSupport(context)) {
            return false;
        }

        try {
            if (callbackHandler != null) {
                callbackHandler.setCallback(null);
            }
            Class<?> vTurboNddsNetworkCallbackClass = Class.forName("com.vivo.vturbo.VTurboNddsNetworkCallback");
            // The vendor interface's class name is used as the tag prefix, so the proxy's toString
            // becomes that name followed by "@" and the callback hash in hex.
            callbackHandler = new VivoNetworkCallbackHandler(callback, vTurboNddsNetworkCallbackClass.getName());
            // The proxy implements only the vendor callback interface and is loaded with this
            // class's loader.
            proxyObject = Proxy.newProxyInstance(VivoVendor.class.getClassLoader(), new Class[] {vTurboNddsNetworkCallbackClass}, callbackHandler);
            Class<?> vTurboNetworkManagerExClass = Class.forName("android.telephony.vturbo.VTurboNetworkManagerEx");
            Method requestVTurboNetworkDualCellularData = vTurboNetworkManagerExClass.getMethod("requestVTurboNetworkDualCellularData", vTurboNddsNetworkCallbackClass);
            requestVTurboNetworkDualCellularData.setAccessible(true);
            // A result of 0 means the request was accepted.
            int result = (int) requestVTurboNetworkDualCellularData.invoke(null, proxyObject);
            // On a non-zero result, proxyObject and callbackHandler stay set, so
            // releaseDualMobileNetwork will still try to hand this proxy back.
            if (result != 0) {
                Logger.info("requestDualMobileNetwork failed, result:" + result);
                return false;
            } else {
                Logger.debug("requestDualMobileNetwork success");
            }
        } catch (Exception e) {
            Logger.error("requestDualMobileNetwork failed for exception:" + e);
            return false;
        }
        return true;
    }

    @Override
    public boolean requestBandNetwork(Context context, ConnectivityManager.NetworkCallback callback) {
        // Requires triple Wi-Fi support and SDK 31 or above. The band stored for the third
        // interface, defaulting to BAND_ANY, goes straight to setBand with no remapping.
        if (!supportsTripleWifi(context)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            final int band = Settings.Secure.getInt(context.getContentResolver(), "persist.sys.thirdwifi.band", BAND_ANY);
            WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder().setBand(band).build();
            NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(getExtWifiTransport(context))
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.requestNetwork(request, callback);
            return true;
        }
        return false;
    }

    @Override
    public boolean isNetworkAllowed(Context context, Network network) {
        // Every network is accepted; no vendor-specific filtering is applied.
        return true;
    }

    @Override
    public boolean isNetworkUsable(Context context, Network network) {
        return true;
    }

    /**
     * Looks up the Network for an interface name through a static vendor method. It returns null
     * for a null or empty name, below SDK 23, or when reflection fails, and the handler then
     * passes that null to the callback.
     */
    private static Network getNetworkByIface(String ifaceName) {
        if (ifaceName != null && !ifaceName.isEmpty()) {
            if (DeviceInfo.BuildVersion.sdkInt < 23) {
                return null;
            }
            try {
                Class<?> vTurboNetworkManagerExClass = Class.forName("android.telephony.vturbo.VTurboNetworkManagerEx");
                Method getVTurboNetworkByIface = vTurboNetworkManagerExClass.getMethod("getVTurboNetworkByIface", String.class);
                getVTurboNetworkByIface.setAccessible(true);
                return (Network) getVTurboNetworkByIface.invoke(null, ifaceName);
            } catch (Exception e) {
                Logger.error("getDualMobileNetworkByIface failed for exception:" + e);
                return null;
            }
        }
        return null;
    }

    /** Dynamic proxy handler standing in for Vivo's VTurboNddsNetworkCallback. */
    public static class VivoNetworkCallbackHandler implements InvocationHandler {
        /**
         * Can become null through setCallback(null). Interface events are then logged but not
         * forwarded.
         */
        private ConnectivityManager.NetworkCallback callback;
        private String tagPrefix;
        /**
         * These defaults hold until a non-null callback is set. updateTag leaves the previous
         * values in place when the callback becomes null.
         */
        private int callbackHash = 0;
        private String callbackTag = "VivoDualMobileDpHandler@0";

        VivoNetworkCallbackHandler(ConnectivityManager.NetworkCallback cb, String name) {
            callback = cb;
            tagPrefix = name;
            updateTag();
        }

        public void setCallback(ConnectivityManager.NetworkCallback cb) {
            callback = cb;
            updateTag();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method == null) {
                return null;
            }

            try {
                switch (method.getName()) {
                    case "onNddsIfaceChanged": {
                        // action: up(0), down(1), update(2).
                        if (args == null || args.length != 2) {
                            return null;
                        }
                        String netIface = (String) args[0];
                        int action = (int) args[1];
                        Logger.info("VivoDualMobileDpHandler onNddsIfaceChanged, netIface:" + netIface + ", action:" + action);
                        // The event is still logged above even when there is no callback or the
                        // SDK is below 23.
                        if (callback == null || DeviceInfo.BuildVersion.sdkInt < 23) {
                            return null;
                        }
                        // UP and UPDATE both store the interface name and report onAvailable. DOWN
                        // stores an empty name and reports onLost. Any other action value is
                        // logged and otherwise ignored.
                        if (action == 0) {
                            // UP
                            Logger.info("VivoDualMobileDpHandler onNddsIfaceChanged, action UP");
                            ConfigStore.saveIface(netIface);
                            callback.onAvailable(getNetworkByIface(netIface));
                        } else if (action == 1) {
                            // DOWN
                            Logger.info("VivoDualMobileDpHandler onNddsIfaceChanged, action DOWN");
                            ConfigStore.saveIface("");
                            callback.onLost(getNetworkByIface(netIface));
                        } else if (action == 2) {
                            // UPDATE
                            Logger.info("VivoDualMobileDpHandler onNddsIfaceChanged, action UPDATE");
                            ConfigStore.saveIface(netIface);
                            callback.onAvailable(getNetworkByIface(netIface));
                        }
                        break;
                    }
                    case "equals": {
                        if (args == null || args.length != 1) {
                            return false;
                        }
                        // Identity equality: the proxy equals only itself.
                        return proxy != null && proxy == args[0];
                    }
                    case "hashCode": {
                        // hashCode and toString mirror the wrapped callback, through the values
                        // prepared by updateTag.
                        return callbackHash;
                    }
                    case "toString": {
                        return callbackTag;
                    }
                    default: {
                        Logger.info("VivoDualMobileDpHandler Dynamic proxy invoke others, method name:" + (method.getName()) + " not handled.");
                        break;
                    }
                }
            } catch (Throwable throwable) {
                Logger.info("VivoDualMobileDpHandler Dynamic proxy invoke failed, throwable:" + throwable.getMessage());
            }

            return null;
        }

        /**
         * For example, prefix "X" with hash 255 yields "X@ff", while an empty prefix uses
         * callback.toString(). A null callback leaves both fields as they were.
         */
        private void updateTag() {
            if (callback != null) {
                callbackHash = callback.hashCode();
                if (!TextUtils.isEmpty(tagPrefix)) {
                    callbackTag = tagPrefix + "@" + Integer.toHexString(callbackHash);
                } else {
                    callbackTag = callback.toString();
                }
            }
        }
    }

    /**
     * AUTH_IDEL is the initial state, before any authentication attempt has completed.
     */
    private enum AuthState {
        AUTH_SUCCESS,
        AUTH_FAILED,
        AUTH_IDEL
    }
}
