// Stand-in for MSDK's IT tools (MSDK is not here): reads settings from the MSDKConfig.ini the app ships in its assets.
package com.syrotro.gcloud.msdk.pixui.core.tools;

import android.app.Activity;

import com.syrotro.gcloud.msdk.pixui.core.MSDKPlatform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
}
