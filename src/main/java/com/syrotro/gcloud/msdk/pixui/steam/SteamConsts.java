/*
 * Holds the shared keys and fixed values for the Steam login screen and builds the Steam OpenID
 * 2.0 sign-in URL from the configured redirect URL that SteamWebActivity looks up under
 * STEAM_REDIRECT_URL_KEY.
 */
package com.syrotro.gcloud.msdk.pixui.steam;

import com.syrotro.gcloud.msdk.pixui.core.tools.MSDKLog;

import java.net.URLEncoder;

public class SteamConsts {

	public static final int STEAM_CHANNEL_ID = 21;
	public static final String STEAM_CHANNEL = "Steam";

	public static final String STEAM_REDIRECT_URL_KEY = "STEAM_REDIRECT_URL";
	public static final String STEAM_REDIRECT_URL_DEFAULT = "";

	public static final String STEAM_OPENID_BASE_URL = "https://steamcommunity.com/openid/login";

	/**
	 * The redirect URL is form-encoded once and used as both return_to and realm, so its colons
	 * and slashes become %3A and %2F. An encoding failure is logged and yields an empty string,
	 * which initParams treats as failed setup.
	 */
	public static String buildSteamWebUrl(String redirectUrl) {
		try {
			String encodedRedirectUrl = URLEncoder.encode(redirectUrl, "UTF-8");
			return STEAM_OPENID_BASE_URL + "?openid.ns=" +
					URLEncoder.encode("http://specs.openid.net/auth/2.0", "UTF-8") +
					"&openid.mode=checkid_setup" +
					"&openid.return_to=" + encodedRedirectUrl +
					"&openid.realm=" + encodedRedirectUrl +
					"&openid.identity=" + URLEncoder.encode("http://specs.openid.net/auth/2.0/identifier_select", "UTF-8") +
					"&openid.claimed_id=" + URLEncoder.encode("http://specs.openid.net/auth/2.0/identifier_select", "UTF-8");
		} catch (Exception e) {
			MSDKLog.e("", "buildSteamWebUrl error: " + e.getMessage());
			return "";
		}
	}

	/**
	 * Extra key for the caller's sequence id. SteamWebActivity uses the value only to tag its log
	 * lines.
	 */
	public static final String MSDK_STEAM_INTENT_SEQ = "seq";

	/**
	 * Code that marks success both in the bridge JSON and in the result intent; only with it are
	 * the steamid, openid2_data and redirect_uri extras added.
	 */
	public static final int MSDK_STEAM_SUCCESS = 0;
	public static final String MSDK_STEAM_JS_CLASS = "MSDKSteam";
	public static final String MSDK_STEAM_PROTOCOL_CODE = "code";
	public static final String MSDK_STEAM_PROTOCOL_MSG = "msg";
	public static final String MSDK_STEAM_PROTOCOL_UID = "steamid";
	public static final String MSDK_STEAM_PROTOCOL_OPENID2_DATA = "openid2_data";
	public static final String MSDK_STEAM_PROTOCOL_REDIRECT_URI = "redirect_uri";
}
