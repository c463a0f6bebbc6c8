package com.solvovia.sdk.yxads.osk.Listener;

import com.solvovia.sdk.yxads.osk.common.YXAdError;

/**
 * What a YXAd tells, on the main thread.
 */
public interface YXAdListener {
    /**
     * onADError can come straight from YXAd.load, before the platform is asked, when the unit is
     * off.
     */
    void onADLoad();

    void onADShow();

    void onADClick();

    void onADClose();

    void onADError(YXAdError error);
}
