// Stand-in for AppsFlyer's DeepLinkListener (the attribution SDK is not served).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
