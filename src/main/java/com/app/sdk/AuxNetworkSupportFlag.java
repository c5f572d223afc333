/*
 * Integer flag values for auxiliary network support, running from -1 to 3 in steps of one.
 */
package com.app.sdk;

public interface AuxNetworkSupportFlag {
    int MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_MAIN = -1;
    int MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_SUPPORT = 0;
    int MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_ENABLE = 1;
    int MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_CONNECT = 2;
    int MNA_AUX_NETWORK_SUPPORT_FLAG_ALL_PASS = 3;
}
