// Stand-in for MSDK's login parameters (MSDK is not here).
package com.syrotro.gcloud.msdk.api.login;

import com.syrotro.gcloud.msdk.api.MSDKBaseParams;

public class MSDKLoginParams extends MSDKBaseParams {
    public int methodID;
    public String permissions;
    public String extraJson;
}
