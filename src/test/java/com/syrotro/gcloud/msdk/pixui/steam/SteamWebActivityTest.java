/*
 * Tests SteamWebActivity, which loads the Steam OpenID login page in a WebView and finishes with a
 * result Intent. There are three ways to a result. The WebViewClient can catch the REDIRECT load
 * and read the id from its query. The close button can be pressed. Or the "MSDKSteam" JavaScript
 * bridge's onResult can be called, which is obeyed only after a page on REDIRECT's origin has
 * started. start() launches MainActivity before the Steam activity with seq "s8"; with
 * MSDKPlatform initialized with null, the activity finishes with code 11.
 */
package com.syrotro.gcloud.msdk.pixui.steam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvevan.aoemobile.MainActivity;
import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class SteamWebActivityTest {
    private static final String REDIRECT = "https://login.example.com/steam/return";
    /**
     * The URL-encoded claimed_id prefix; each test appends the id to it.
     */
    private static final String CLAIMED = "openid.claimed_id=https%3A%2F%2Fsteamcommunity.com%2Fopenid%2Fid%2F";

    private static SteamWebActivity start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return Robolectric.buildActivity(SteamWebActivity.class,
                new Intent().putExtra("seq", "s8")).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.steam_web_view);
    }

    /**
     * Asserts that the activity has finished with the expected result code and hands back the
     * result Intent so its extras can be checked.
     */
    private static Intent result(Activity activity, int resultCode) {
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void loadsLoginUrlAndFinishesWithSteamIdFromRedirect() throws Exception {
        SteamWebActivity activity = start();
        String loaded = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(loaded.startsWith("https://steamcommunity.com/openid/login?"));
        // return_to carries REDIRECT, URL-encoded as UTF-8.
        assertTrue(loaded.contains("openid.return_to=" + URLEncoder.encode(REDIRECT, "UTF-8")));

        String query = "openid.mode=id_res&" + CLAIMED + "76561197960287930";
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        // Returning true stops the WebView from loading the redirect. The activity finishes with
        // code 0, the digits after the prefix as steamid, the whole query as openid2_data, and
        // REDIRECT as redirect_uri.
        assertTrue(client.shouldOverrideUrlLoading(webView(activity), REDIRECT + "?" + query));
        Intent data = result(activity, Activity.RESULT_OK);
        assertEquals(0, data.getIntExtra("code", -1));
        assertEquals("76561197960287930", data.getStringExtra("steamid"));
        assertEquals(query, data.getStringExtra("openid2_data"));
        assertEquals(REDIRECT, data.getStringExtra("redirect_uri"));
    }

    @Test
    public void badSteamIdCloseAndMissingConfigFinishWithTheirCodes() {
        SteamWebActivity bad = start();
        shadowOf(webView(bad)).getWebViewClient()
                .shouldOverrideUrlLoading(webView(bad), REDIRECT + "?" + CLAIMED + "7656119796028793");
        assertEquals(3, result(bad, Activity.RESULT_OK).getIntExtra("code", -1));

        SteamWebActivity closed = start();
        // Close gives RESULT_CANCELED with msg "user click close" and no code extra.
        closed.findViewById(R.id.steam_btn_close).performClick();
        Intent data = result(closed, Activity.RESULT_CANCELED);
        assertFalse(data.hasExtra("code"));
        assertEquals("user click close", data.getStringExtra("msg"));

        MSDKPlatform.initialize(null);
        // Without a seq extra and with MSDKPlatform initialized with null, the activity finishes
        // with code 11.
        SteamWebActivity unconfigured = Robolectric.buildActivity(SteamWebActivity.class).setup().get();
        assertEquals(11, result(unconfigured, Activity.RESULT_OK).getIntExtra("code", -1));
    }

    @Test
    public void javascriptResultIsObeyedOnlyOnRedirectOrigin() throws Exception {
        SteamWebActivity activity = start();
        WebView view = webView(activity);
        // The bridge is fetched from the shadow WebView, and onResult is invoked by reflection the
        // way page JavaScript would call it.
        Object bridge = shadowOf(view).getJavascriptInterface("MSDKSteam");
        Method onResult = bridge.getClass().getMethod("onResult", String.class);
        onResult.setAccessible(true);
        String json = "{\"code\":0,\"msg\":\"ok\",\"steamid\":\"1\",\"openid2_data\":\"q\",\"redirect_uri\":\"r\"}";

        // While the last page started is the login page, onResult is ignored and the activity
        // keeps running.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://steamcommunity.com/openid/login", null);
        onResult.invoke(bridge, json);
        assertFalse(activity.isFinishing());

        // A page on REDIRECT's host with a different path is enough. The same JSON now finishes
        // the activity, with its steamid and redirect_uri copied into the result.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://login.example.com/other", null);
        onResult.invoke(bridge, json);
        Intent data = result(activity, Activity.RESULT_OK);
        assertEquals("1", data.getStringExtra("steamid"));
        assertEquals("r", data.getStringExtra("redirect_uri"));
    }
}
