package com.melvatia.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;

/** Facts about the active network, read from ConnectivityManager. */
public final class ConfigStore {
    public static class Route {
        public String gateway = "";
    }

    public static class NetInfo {
        public int dataType = -1;
        public final Route route = new Route();
    }

    /** Details of one connection, filled by loadConnInfo. */
    public static class ConnInfoParser {
        public int netType = -1;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 when none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** The active network's subtype and default-route gateway; -1 and "" when there is none. */
    public static NetInfo getNetInfo(Context context) {
        NetInfo netInfo = new NetInfo();
        ConnectivityManager cm = connectivity(context);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return netInfo;
        }
        netInfo.dataType = info.getSubtype();
        LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
        if (properties != null) {
            for (RouteInfo route : properties.getRoutes()) {
                if (route.isDefaultRoute() && route.hasGateway()) {
                    netInfo.route.gateway = route.getGateway().getHostAddress();
                    break;
                }
            }
        }
        return netInfo;
    }

    /** The current connection's details, null for a null context. No field here needs a permission,
     *  so requestType changes nothing yet. */
    public static ConnInfoParser loadConnInfo(Context context, PermissionChecker.RequestType requestType) {
        if (context == null) {
            return null;
        }
        ConnInfoParser parser = new ConnInfoParser();
        parser.netType = getNetworkType(context);
        return parser;
    }
}
