package com.solvovia.sdk.strategy.ads;

import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;

/**
 * Splash placements: a splash ad shows in the splash activity (YXSplash there), which StAdRegMgr
 * opens for a placement of this type.
 */
public class StYXSplash extends StYXAdBase {
    @Override
    public void load() {
        // No YXAd is made here, so hidden() does nothing for this type.
        StAdRegMgr.Ins().gotoSplashActivity(mPoint);
    }

    @Override
    public boolean isReady() {
        return YXSDK.isAdTypeValid(YXAdType.SPLASH);
    }
}
