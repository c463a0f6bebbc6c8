package com.solvovia.sdk.yxads.osk.common;

/**
 * An error of the ad SDK: a code from YXAdErrCode, the server or the ad platform, and a message.
 */
public class YXAdError {
    private final int errorCode;
    private final String errorMsg;

    public YXAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // For example, code 5 and msg "x" give "YXAdError code:5, msg:x".
        return "YXAdError code:" + errorCode + ", msg:" + errorMsg;
    }
}
