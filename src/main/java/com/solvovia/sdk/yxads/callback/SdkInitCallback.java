/*
 * Callback base with empty defaults; SkApi.initSdk reports its outcome through it.
 */
package com.solvovia.sdk.yxads.callback;

public class SdkInitCallback {
    public void onError(int code,String msg){}
    public void onSuccess(String adPlatform){}
}
