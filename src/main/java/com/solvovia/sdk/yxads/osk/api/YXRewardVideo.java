package com.solvovia.sdk.yxads.osk.api;

import android.app.Activity;

import com.solvovia.sdk.yxads.osk.Listener.YXRewardVideoListener;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;

/**
 * A reward video of a unit: load it, then show it once it is ready; closing it rewards.
 */
public class YXRewardVideo extends YXAd {
    public YXRewardVideo(Activity act, String unitId, YXRewardVideoListener listener, int mistouch) {
        super(act, unitId, YXAdType.REWARDVIDEO, listener, mistouch);
    }

    public void show() {
        // Call only after load, since the platform ad exists only then.
        show(null);
    }
}
