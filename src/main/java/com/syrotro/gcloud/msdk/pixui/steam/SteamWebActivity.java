/*
 * Hosts a WebView that takes the user through Steam's OpenID sign-in and hands the outcome back to
 * the launching activity as a result intent. onCreate reads the seq extra and the configured
 * redirect URL, builds the login URL with SteamConsts, then wires the page client, the progress
 * client, the back and close buttons and a JavaScript bridge before loading it. A login finishes
 * when a navigation starts with the redirect URL and the Steam id is parsed from its query, when
 * the page calls MSDKSteam.onResult with JSON, or when the user taps close. mCurrentPageUrl is
 * shared between the page callbacks and the bridge, which run on different threads.
 */
package com.syrotro.gcloud.msdk.pixui.steam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrotro.gcloud.msdk.pixui.core.tools.IT;
import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

import org.json.JSONObject;

public class SteamWebActivity extends Activity {

    private WebView mWebView;
    private TextView mTvTitle;
    private View mBtnBack;
    private ProgressBar mProgressBar;
    private View mBtnClose;

    private String seqID = "";

    /**
     * Both are set by initParams; steamRedirectUrl stays null if the config lookup throws, and
     * shouldOverrideUrlLoading and isRedirectOrigin then match nothing.
     */
    private String steamUrl = null;
    private String steamRedirectUrl = null;

    /**
     * Written by the page callbacks on the UI thread and read by the bridge on a WebView thread,
     * hence volatile; the bridge checks it before accepting a result.
     */
    private volatile String mCurrentPageUrl = null;

    public static Class<?> getClazz() {
        return SteamWebActivity.class;
    }

    /**
     * Reads openid.claimed_id and keeps its last path segment, so a value ending in
     * /12345678901234567 yields 12345678901234567. A trailing slash leaves the whole value, which
     * then fails the digit check. On success the raw query goes back as openid2_data with the id
     * and redirect URI; every other outcome carries code 3.
     */
    private void handleSteamRedirect(String url) {
        try {
            Uri uri = Uri.parse(url);
            String claimedId = uri.getQueryParameter("openid.claimed_id");

            MSDKLog.d(seqID, "Steam OpenID claimed_id: " + claimedId);

            if (IT.isNonEmpty(claimedId)) {
                // the steamId is the last path segment of claimed_id
                String steamId = claimedId;
                int lastSlashIndex = claimedId.lastIndexOf('/');
                if (lastSlashIndex >= 0 && lastSlashIndex < claimedId.length() - 1) {
                    steamId = claimedId.substring(lastSlashIndex + 1);
                }

                MSDKLog.d(seqID, "Steam parsed steamId: " + steamId);

                // Exactly 17 decimal digits are required; anything else ends the login without an
                // id.
                if (!steamId.matches("^\\d{17}$")) {
                    MSDKLog.e(seqID, "Steam invalid steamId format: " + steamId);
                    notifyResult(3, "Steam invalid steamId format: " + steamId);
                    return;
                }

                String openid2Data = buildOpenId2Data(uri);

                MSDKLog.d(seqID, "Steam openid2_data: " + openid2Data);

                Intent intent = new Intent();
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_CODE, SteamConsts.MSDK_STEAM_SUCCESS);
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_MSG, "success");
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_UID, steamId);
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_OPENID2_DATA, openid2Data);
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_REDIRECT_URI, steamRedirectUrl);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                notifyResult(3, "Steam OpenID claimed_id is empty");
            }
        } catch (Exception e) {
            MSDKLog.e(seqID, "handleSteamRedirect error: " + e.getMessage());
            notifyResult(3, "parse Steam redirect error: " + e.getMessage());
        }
    }

    /**
     * Keeps the query percent-encoded exactly as received, so the OpenID parameters reach the
     * caller unaltered; a URL without a query gives an empty string.
     */
    private String buildOpenId2Data(Uri uri) {
        String encodedQuery = uri.getEncodedQuery();
        return encodedQuery == null ? "" : encodedQuery;
    }

    /**
     * Compares only scheme and host, case-insensitively, plus port, and ignores path and query.
     * Uri.getPort returns -1 when no port is written, so a page at an explicit :443 does not match
     * a redirect URL that omits it. The result is false while either URL is null, for example
     * before any page has started.
     */
    private boolean isRedirectOrigin(String url) {
        if (url == null || steamRedirectUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri redirect = Uri.parse(steamRedirectUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(redirect.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(redirect.getHost())
                && page.getPort() == redirect.getPort();
    }

    /**
     * Must run before anything reads seqID, steamRedirectUrl or steamUrl. The seq extra is
     * optional; a missing redirect URL, or one that buildSteamWebUrl turns into an empty string,
     * makes this return false, and onCreate then finishes with code 11.
     */
    private boolean initParams() {
        Bundle data = null;
        if (getIntent() != null) {
            data = getIntent().getExtras();
        }

        if (data != null) {
            String tmp = data.getString(SteamConsts.MSDK_STEAM_INTENT_SEQ);
            if (tmp != null) {
                seqID = tmp;
            }
        }

        try {
            steamRedirectUrl = IT.getConfig(SteamConsts.STEAM_REDIRECT_URL_KEY, SteamConsts.STEAM_REDIRECT_URL_DEFAULT);
            if (steamRedirectUrl == null || steamRedirectUrl.isEmpty()) {
                MSDKLog.e(seqID, "Steam redirect url is empty, please configure STEAM_REDIRECT_URL in ini");
                return false;
            }

            steamUrl = SteamConsts.buildSteamWebUrl(steamRedirectUrl);
            MSDKLog.d(seqID, "Steam login url built from redirect url: " + steamUrl);

            if (steamUrl == null || steamUrl.isEmpty()) {
                MSDKLog.e(seqID, "Steam login url is empty, failed to build from redirect url");
                return false;
            }
        } catch (Throwable e) {
            MSDKLog.e(seqID, e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each setup failure calls notifyResult, which finishes the activity; the early returns
        // keep onCreate from touching views that were never inflated.
        if (!initParams()) {
            notifyResult(11, "Steam login url or redirect url is empty, please configure STEAM_REDIRECT_URL in ini");
            return;
        }

        setupDisplayCutout();

        try {
            setContentView(R.layout.activity_steam_web);
        } catch (Throwable e) {
            MSDKLog.e(seqID, e.getMessage());
            notifyResult(7, e.getMessage());
            return;
        }

        MSDKLog.d(seqID, "start steam webview activity ");

        mWebView = findViewById(R.id.steam_web_view);
        WebSettings webSettings = mWebView.getSettings();
        setWebSetting(webSettings);

        mTvTitle = findViewById(R.id.steam_tv_title);
        mBtnBack = findViewById(R.id.steam_btn_back);
        // Back stays disabled until onPageFinished sees history to return to.
        mBtnBack.setEnabled(false);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        SteamWebClient steamWebClient = new SteamWebClient();
        mWebView.setWebViewClient(steamWebClient);

        mProgressBar = findViewById(R.id.steam_bar_progress);
        mWebView.setWebChromeClient(new SteamWebChrome());

        mBtnClose = findViewById(R.id.steam_btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_MSG, "user click close");

                // The other outcomes here set RESULT_OK with a code extra, while closing sets
                // RESULT_CANCELED with only a message.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // Exposes onResult to page scripts as MSDKSteam.onResult; the bridge itself decides
        // whether to accept each call by checking the current page origin.
        mWebView.addJavascriptInterface(new MSDKJavascript(), SteamConsts.MSDK_STEAM_JS_CLASS);

        MSDKLog.d(seqID, "start loading url " + steamUrl);
        mWebView.loadUrl(steamUrl);
    }

    private void setupDisplayCutout() {
        Window window = getWindow();

        // Lets content extend into the display cutout on Android 9 and later; older versions go
        // straight to the status-bar settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.steam_bg_gray));
    }

    private void setWebSetting(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);

        String userAgent = settings.getUserAgentString();
        // Adds the Chrome token to the user agent only when the default string lacks it; otherwise
        // the string is left unchanged.
        if (userAgent != null && !userAgent.contains("Chrome")) {
            userAgent = userAgent + " Chrome";
            settings.setUserAgentString(userAgent);
        }
    }

    private class SteamWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MSDKLog.d(seqID, "shouldOverrideUrlLoading url: " + url);

            // This is a plain prefix match on the raw string. A navigation starting with the
            // redirect URL is consumed here and never loaded, and any other URL loads normally.
            if (url != null && steamRedirectUrl != null && url.startsWith(steamRedirectUrl)) {
                handleSteamRedirect(url);
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recording the URL at start as well as at finish means that during a navigation the
            // bridge checks the page now loading, not the previous one.
            mCurrentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mCurrentPageUrl = url;

            String title = view.getTitle();
            if (IT.isNonEmpty(title)) {
                mTvTitle.setText(title);
            }

            if (view.canGoBack()) {
                mBtnBack.setEnabled(true);
            } else {
                mBtnBack.setEnabled(false);
            }
        }
    }

    private class SteamWebChrome extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The bar shows while progress is below 100 and hides at 100.
            if (newProgress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }

    private class MSDKJavascript {

        /**
         * Calls from a page whose origin differs from the redirect URL are logged and dropped
         * without finishing. Otherwise the JSON must hold code and msg, and with code 0 also
         * steamid, openid2_data and redirect_uri. A missing field or malformed JSON finishes with
         * code 3 and the parse message instead, overwriting any extras already put.
         */
        @JavascriptInterface
        public void onResult(String msg) {
            MSDKLog.d(seqID, "on steam web page result : " + msg);
            if (!isRedirectOrigin(mCurrentPageUrl)) {
                MSDKLog.e(seqID, "steam web page result ignored from page : " + mCurrentPageUrl);
                return;
            }
            Intent intent = new Intent();

            try {
                JSONObject result = new JSONObject(msg);

                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_CODE, result.getInt(SteamConsts.MSDK_STEAM_PROTOCOL_CODE));
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_MSG, result.getString(SteamConsts.MSDK_STEAM_PROTOCOL_MSG));

                if (result.getInt(SteamConsts.MSDK_STEAM_PROTOCOL_CODE) == SteamConsts.MSDK_STEAM_SUCCESS) {
                    intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_UID, result.getString(SteamConsts.MSDK_STEAM_PROTOCOL_UID));
                    intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_OPENID2_DATA, result.getString(SteamConsts.MSDK_STEAM_PROTOCOL_OPENID2_DATA));
                    intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_REDIRECT_URI, result.getString(SteamConsts.MSDK_STEAM_PROTOCOL_REDIRECT_URI));
                }

                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                MSDKLog.d(seqID, "steam web page data parse with exception : " + e.getMessage());

                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_CODE, 3);
                intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_MSG, "parse steam result error : " + e.getMessage());
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Setup and redirect-parsing failures finish through here with RESULT_OK, so callers must read
     * the code extra rather than the result code to tell failure from success.
     */
    private void notifyResult(int code, String msg) {
        Intent intent = new Intent();
        intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_CODE, code);
        intent.putExtra(SteamConsts.MSDK_STEAM_PROTOCOL_MSG, msg);
        setResult(RESULT_OK, intent);
        finish();
    }
}
