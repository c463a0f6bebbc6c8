package com.solvovia.sdk.strategy.data;

import com.solvovia.sdk.yxads.osk.common.YXAdError;

/**
 * What an ad shown by name tells its caller.
 */
public interface IStAdListener {
    /**
     * StAdYXAdBase passes each YXAd callback on under the same name.
     */
    void onADLoad();

    void onADShow();

    void onADClick();

    void onADClose();

    void onADError(YXAdError error);

    /** A reward video paid out. */
    void onReward();
}
