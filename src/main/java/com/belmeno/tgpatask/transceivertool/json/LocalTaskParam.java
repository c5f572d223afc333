package com.belmeno.tgpatask.transceivertool.json;

import org.json.JSONObject;

import java.util.HashMap;

/** One local task as the caller gives it: its type, name, command and parameters. */
public class LocalTaskParam {
    public String type;
    public String name;
    public String cmd;
    public HashMap<String, String> param = new HashMap<>();

    /** The task's parameters as a JSON string. */
    public static String generateJsonStr(LocalTaskParam task) {
        return new JSONObject(task.param).toString();
    }
}
