// Small working replacement for Tencent's exit-info helper: one JSON string per recorded process
// exit of this package, as ActivityManager reports them.
package com.tencent.appexitinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppExitInfoUtil {
    public static List<String> InitActivityProcessExitInfo(Activity activity) {
        List<String> exits = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return exits;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationExitInfo info : manager.getHistoricalProcessExitReasons(activity.getPackageName(), 0, 0)) {
            try {
                exits.add(new JSONObject()
                        .put("processName", info.getProcessName())
                        .put("pid", info.getPid())
                        .put("reason", info.getReason())
                        .put("status", info.getStatus())
                        .put("importance", info.getImportance())
                        .put("timestamp", info.getTimestamp())
                        .put("pss", info.getPss())
                        .put("rss", info.getRss())
                        .put("description", info.getDescription())
                        .toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return exits;
    }
}
