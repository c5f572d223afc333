// Stand-in for MSDK's result type (MSDK is not here): the method id, return code and message, and the third-party code and message.
package com.syrotro.gcloud.msdk.api;

public class MSDKRet {
    public int methodNameID;
    public int retCode;
    public String retMsg;
    public int thirdCode;
    public String thirdMsg;

    public MSDKRet(int methodNameID, int retCode) {
        this(methodNameID, retCode, null, 0, null);
    }

    public MSDKRet(int methodNameID, int retCode, String retMsg) {
        this(methodNameID, retCode, retMsg, 0, null);
    }

    public MSDKRet(int methodNameID, int retCode, int thirdCode, String thirdMsg) {
        this(methodNameID, retCode, null, thirdCode, thirdMsg);
    }

    public MSDKRet(int methodNameID, int retCode, String retMsg, int thirdCode, String thirdMsg) {
        this.methodNameID = methodNameID;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.thirdCode = thirdCode;
        this.thirdMsg = thirdMsg;
    }
}
