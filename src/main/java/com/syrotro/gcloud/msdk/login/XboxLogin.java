/*
 * Implements an Xbox login channel that takes credentials the caller already supplied in the extra
 * JSON and performs no sign-in of its own. login parses xuid, auth_token and an isCancel flag,
 * then reports exactly one outcome (success with channel info, cancel, or error) through
 * IT.onPluginRetCallback. Every call ends with a report log. logout always reports success.
 */
package com.syrotro.gcloud.msdk.login;

import com.syrotro.gcloud.msdk.api.MSDKBaseParams;
import com.syrotro.gcloud.msdk.api.MSDKRet;
import com.syrotro.gcloud.msdk.api.login.MSDKLoginParams;
import com.syrotro.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.syrotro.gcloud.msdk.api.login.MSDKLoginRet;
import com.syrotro.gcloud.msdk.core.login.LoginInterface;
import com.syrotro.gcloud.msdk.pixui.core.log.MSDKPIXLogger;
import com.syrotro.gcloud.msdk.pixui.core.tools.IT;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 处理 Xbox 登录、登出操作
 */
public class XboxLogin implements LoginInterface {
    public static final String XBOX_CHANNEL = "Xbox";
    public static final int XBOX_CHANNEL_ID = 20;
    /**
     * Tag passed to IT.reportLog, so login and logout records share one report type.
     */
    private final String XBOX_LOGIN_REPORT_TYPE = "XboxLogin";

    /**
     * Only logs the sequence ID; the instance keeps no per-login state.
     */
    public XboxLogin(String seqID) {
        MSDKPIXLogger.d("[ " + seqID + "] Xbox Login initialize start");
    }

    @Override
    public void login(MSDKLoginParams params) {
        MSDKPIXLogger.d("[ " + params.seqID + " ] methodID : " + params.methodID + ", login with permissions : " + params
                .permissions + ", extra : " + params.extraJson);

        MSDKLoginPluginInfo info = new MSDKLoginPluginInfo(params.methodID);
        boolean isSuccess = false;
        boolean isCancel = false;
        // Filled only on success, so on cancel or error the channel fields and pluginData of info
        // stay at their defaults.
        JSONObject jsonPluginData = new JSONObject();
        try {
            JSONObject jsonExtra = new JSONObject(params.extraJson);
            String xuid = jsonExtra.optString("xuid", null);
            String token = jsonExtra.optString("auth_token", null);
            // A parse failure skips this line and leaves isCancel false, so a malformed extraJson
            // is reported as an error rather than a cancel.
            isCancel = jsonExtra.optBoolean("isCancel", false);

            // Only null is rejected, so an empty xuid or token string still counts as success. The
            // cancel flag wins even when both credentials are present.
            if (!isCancel && xuid != null && token != null) {
                info.channel = XBOX_CHANNEL;
                info.channelID = XBOX_CHANNEL_ID;
                jsonPluginData.put("xuid", xuid);
                jsonPluginData.put("auth_token", token);
                info.pluginData = jsonPluginData.toString();

                isSuccess = true;
            }
        } catch (JSONException e) {
            MSDKPIXLogger.e(
                    "[ " + params.seqID + " ] login params extraJson op error: " + e.getMessage());
        }

        // The branches are exclusive because success already requires isCancel to be false; for
        // example, {"isCancel":true} with no xuid goes to the cancel branch.
        if (isSuccess) {
            MSDKPIXLogger.d("[ " + params.seqID + " ] onSuccess");
            IT.onPluginRetCallback(109, info, params.seqID);
        } else if (isCancel) {
            MSDKPIXLogger.d("[ " + params.seqID + " ] onCancel");
            IT.onPluginRetCallback(101,
                                   new MSDKLoginRet(params.methodID, 2, -1),
                                   params.seqID);
        } else {
            MSDKPIXLogger.e(
                    "[ " + params.seqID + " ] onError,  msg : extraJson error, extra : " + params.extraJson);
            IT.onPluginRetCallback(101,
                                   new MSDKLoginRet(params.methodID, 9999, "xbox error occur",
                                                    -1, "empty error msg"), params.seqID);
        }

        // Runs after every outcome, including the error path.
        IT.reportLog(XBOX_LOGIN_REPORT_TYPE, params.seqID, "{\"method\":\"login\"}");
    }

    @Override
    public void logout(MSDKBaseParams params) {
        MSDKPIXLogger.d("[ " + params.seqID + " ] logout success");

        // Nothing is cleared here; logout reports success unconditionally.
        IT.onPluginRetCallback(108,
                               new MSDKRet(117, 0), params.seqID);

        IT.reportLog(XBOX_LOGIN_REPORT_TYPE, params.seqID, "{\"method\":\"logOut\"}");
    }
}
