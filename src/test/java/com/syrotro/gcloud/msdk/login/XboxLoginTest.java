/*
 * Checks XboxLogin.login and logout by reading the newest "onPluginRetCallback" line logged under
 * "MSDK". The login helper fills MSDKLoginParams with seqID "s12" and method 111, runs the login,
 * and returns the callback's JSON with its leading code added under "code". A MainActivity is
 * launched before each test.
 */
package com.syrotro.gcloud.msdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvevan.aoemobile.MainActivity;
import com.syrotro.gcloud.msdk.api.MSDKBaseParams;
import com.syrotro.gcloud.msdk.api.login.MSDKLoginParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XboxLoginTest {
    private final XboxLogin xbox = new XboxLogin("s12");

    @Before
    public void startGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The last result handed to the game, as "code seqID {fields}". */
    private static String[] lastCallback() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MSDK");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("onPluginRetCallback ")) {
                return logs.get(i).msg.substring("onPluginRetCallback ".length()).split(" ", 3);
            }
        }
        throw new AssertionError("no callback");
    }

    private JSONObject login(String extraJson) throws Exception {
        MSDKLoginParams params = new MSDKLoginParams();
        params.seqID = "s12";
        params.methodID = 111;
        params.extraJson = extraJson;
        xbox.login(params);
        String[] callback = lastCallback();
        assertEquals("s12", callback[1]);
        // The callback's leading number, for example 109 for a successful login, is put next to
        // the JSON fields, so callers read both from one object.
        return new JSONObject(callback[2]).put("code", Integer.parseInt(callback[0]));
    }

    @Test
    public void loginWithXuidAndTokenGivesXboxPluginData() throws Exception {
        JSONObject info = login("{\"xuid\":\"2535\",\"auth_token\":\"XBL3.0 x=1;t\"}");
        // A successful login reports code 109, channel "Xbox" and channelID 20. pluginData is a
        // JSON string holding xuid and auth_token unchanged, including the space and semicolon in
        // the token.
        assertEquals(109, info.getInt("code"));
        assertEquals("Xbox", info.getString("channel"));
        assertEquals(20, info.getInt("channelID"));
        JSONObject data = new JSONObject(info.getString("pluginData"));
        assertEquals("2535", data.getString("xuid"));
        assertEquals("XBL3.0 x=1;t", data.getString("auth_token"));
        // login also logs a reportLog line tagged with the seqID in brackets and the method name
        // "login".
        assertTrue(ShadowLog.getLogsForTag("MSDK").stream()
                .anyMatch(item -> item.msg.equals("[s12] reportLog XboxLogin {\"method\":\"login\"}")));
    }

    @Test
    public void cancelErrorsAndLogoutReportTheirCodes() throws Exception {
        // isCancel set to true gives code 101 and retCode 2, even though xuid and auth_token are
        // present.
        JSONObject cancel = login("{\"xuid\":\"2535\",\"auth_token\":\"t\",\"isCancel\":true}");
        assertEquals(101, cancel.getInt("code"));
        assertEquals(2, cancel.getInt("retCode"));
        // Both unparseable extraJson and JSON without auth_token give retCode 9999.
        assertEquals(9999, login("not json").getInt("retCode"));
        assertEquals(9999, login("{\"xuid\":\"2535\"}").getInt("retCode"));

        MSDKBaseParams params = new MSDKBaseParams();
        params.seqID = "s12";
        xbox.logout(params);
        // logout answers with code 108; only that code is checked.
        assertEquals("108", lastCallback()[0]);
    }
}
