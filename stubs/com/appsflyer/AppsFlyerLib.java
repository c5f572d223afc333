// Stand-in for AppsFlyer's attribution SDK (not served): resolves a deep link from the intent's
// URI itself, hands it to the subscribed listener, and keeps a UID in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private DeepLinkListener deepLinkListener;
    public String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void performOnDeepLinking(Intent intent, Context context) {
        Uri uri = intent == null ? null : intent.getData();
        DeepLinkResult result;
        if (uri == null) {
            result = new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null);
        } else {
            try {
                JSONObject clickEvent = new JSONObject();
                for (String name : uri.getQueryParameterNames()) {
                    clickEvent.put(name, uri.getQueryParameter(name));
                }
                clickEvent.put("link", uri.toString());
                result = new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(clickEvent));
            } catch (JSONException | UnsupportedOperationException e) {
                result = new DeepLinkResult(DeepLinkResult.Status.ERROR, null);
            }
        }
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLinking(result);
        }
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /**
     * This stub only keeps the key, while AppsFlyer's start also starts the SDK and reports the
     * app launch.
     */
    public void start(Context context, String key) {
        devKey = key;
    }
}
