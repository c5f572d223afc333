// Stand-in for MSDK's IT tools (MSDK is not here): reads settings from the MSDKConfig.ini the app ships in its assets,
// and logs what plug-ins hand back to the game and report.
package com.syrotro.gcloud.msdk.pixui.core.tools;

import android.app.Activity;
import android.util.Log;

import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

public class IT {
    public static String getConfig(String key, String defaultValue) {
        Activity activity = MSDKPlatform.getActivity();
        if (activity == null) {
            return defaultValue;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("MSDKConfig.ini"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (IOException e) {
            MSDKLog.e("", "MSDKConfig.ini not read: " + e.getMessage());
        }
        return defaultValue;
    }

    public static boolean isNonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static void onPluginRetCallback(int code, Object ret, String seqID) {
        JSONObject fields = new JSONObject();
        for (Field field : ret.getClass().getFields()) {
            try {
                fields.put(field.getName(), field.get(ret));
            } catch (Exception e) {
                MSDKLog.e(seqID, "field not read: " + field.getName());
            }
        }
        Log.i(MSDKLog.TAG, "onPluginRetCallback " + code + " " + seqID + " " + fields);
    }

    public static void reportLog(String type, String seqID, String json) {
        MSDKLog.d(seqID, "reportLog " + type + " " + json);
    }
}
