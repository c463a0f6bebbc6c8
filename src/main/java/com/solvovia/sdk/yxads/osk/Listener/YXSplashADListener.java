package com.solvovia.sdk.yxads.osk.Listener;

import com.solvovia.sdk.yxads.osk.common.YXAdError;

/**
 * What a splash ad tells: it is dismissed when its time is up.
 */
public interface YXSplashADListener {
    /**
     * YXSplash calls this when the ad closes.
     */
    void onADDismissed();

    void onADError(YXAdError error);

    void onADShow();

    void onADClick();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
