package com.melvatia.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.IpPrefix;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GatewayUtilsTest {
    @Test
    public void gatewayIsTheActiveNetworksDefaultRoute() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // documentation-range addresses (RFC 5737), values only
        LinkProperties properties = new LinkProperties();
        properties.addRoute(new RouteInfo(new IpPrefix("198.51.100.0/24"), InetAddresses.parseNumericAddress("192.0.2.254")));
        shadow.setLinkProperties(cm.getActiveNetwork(), properties);
        assertEquals("0.0.0.0", GatewayUtils.getGatewayIp(app));

        properties.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddresses.parseNumericAddress("192.0.2.1")));
        shadow.setLinkProperties(cm.getActiveNetwork(), properties);
        assertEquals("192.0.2.1", GatewayUtils.getGatewayIp(app));
        // A null Context yields the same fallback string instead of an exception.
        assertEquals("0.0.0.0", GatewayUtils.getGatewayIp(null));
    }
}
