/*
 * The outcome of a network request: the response text, or a YXAdError.
 */
package com.solvovia.sdk.yxads.osk.common;

public interface YXNetListener {
    void onSuccess(String response);

    void onFail(YXAdError error);
}
