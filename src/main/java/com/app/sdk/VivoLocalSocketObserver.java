/*
 * Callback that receives a command string together with its JSON-formatted information.
 */
package com.app.sdk;

public interface VivoLocalSocketObserver {
    void OnResultNotify(String cmd, String jsonInfo);
}
