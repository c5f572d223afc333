package com.belmeno.tgpatask.transceivertool.json;

import com.belmeno.tgpatask.TransceiverManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Body of a request to the backend: the task's parameters with the app's package and network type. */
public class CustomPipeReq {
    private final HashMap<String, String> param;

    public CustomPipeReq(HashMap<String, String> param) {
        this.param = param;
    }

    /** The JSON body, or null when it can't be built. */
    public String generatePostParam() {
        try {
            JSONObject json = new JSONObject();
            json.put("package", TransceiverManager.getInstance().getAppContext().getPackageName());
            json.put("network", TransceiverManager.getInstance().getNetworkType());
            json.put("param", new JSONObject(param));
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
