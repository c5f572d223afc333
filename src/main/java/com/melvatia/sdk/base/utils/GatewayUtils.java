package com.melvatia.sdk.base.utils;

import android.content.Context;

import com.app.sdk.Logger;

public class GatewayUtils {
    public static String getGatewayIp(Context context) {
        if (context == null) {
            return "0.0.0.0";
        }
        try {
            ConfigStore.NetInfo netInfo = ConfigStore.getNetInfo(context);
            String gateway = netInfo.route.gateway;
            Logger.debug("Eth: getGatewayIp from route:" + gateway);
            if (!gateway.isEmpty()) {
                return gateway;
            }
        } catch (Throwable e) {
        }
        return "0.0.0.0";
    }
}
