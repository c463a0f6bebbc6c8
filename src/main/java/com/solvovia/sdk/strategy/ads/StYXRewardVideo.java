package com.solvovia.sdk.strategy.ads;

import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;

/**
 * Reward videos loaded when shown; StYXPreLoadRewardVideo keeps one loaded instead.
 */
public class StYXRewardVideo extends StYXAdBase {
    @Override
    public void load() {
        // No container. Loading starts only at show, so the video shows as soon as it loads.
        loadAndShow(YXAdType.REWARDVIDEO, null);
    }

    @Override
    public boolean isReady() {
        return YXSDK.isAdTypeValid(YXAdType.REWARDVIDEO);
    }
}
