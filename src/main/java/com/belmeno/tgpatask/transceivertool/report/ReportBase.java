package com.belmeno.tgpatask.transceivertool.report;

import com.belmeno.tgpatask.transceivertool.constant.ConfigConsts;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;

/** Reports a task run: the event and its fields, as one JSON line in the log. */
public class ReportBase {
    public static void report(String event, HashMap<String, String> info) {
        LogUtil.i(ConfigConsts.LOG_TAG, String.format("report %s %s", event, new JSONObject(info)));
    }
}
