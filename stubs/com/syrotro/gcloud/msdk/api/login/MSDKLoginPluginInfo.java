// Stand-in for MSDK's login plug-in result (MSDK is not here): the channel and the plug-in's data for the login.
package com.syrotro.gcloud.msdk.api.login;

public class MSDKLoginPluginInfo {
    public int methodNameID;
    public String channel;
    public int channelID;
    public String pluginData;

    public MSDKLoginPluginInfo(int methodNameID) {
        this.methodNameID = methodNameID;
    }
}
