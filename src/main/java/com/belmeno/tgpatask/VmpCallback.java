package com.belmeno.tgpatask;

/** The caller's callback: receives each task result as a JSON string. */
public interface VmpCallback {
    void notifySystemInfo(String json);
}
