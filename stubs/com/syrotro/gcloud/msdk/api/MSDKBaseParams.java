// Stand-in for MSDK's call parameters (MSDK is not here): the sequence id of the call.
package com.syrotro.gcloud.msdk.api;

public class MSDKBaseParams {
    public String seqID;
}
