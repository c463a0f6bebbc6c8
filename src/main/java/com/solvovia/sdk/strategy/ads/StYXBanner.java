package com.solvovia.sdk.strategy.ads;

import com.solvovia.sdk.strategy.data.StAdDataMgr;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;

/**
 * The banner of one container of LocAdConfig; a new show replaces the banner there.
 */
public class StYXBanner extends StYXAdBase {
    @Override
    public void load() {
        hidden();
        loadAndShow(YXAdType.BANNER, StAdDataMgr.Ins().getAdConf().getBannerContainerByStName(mStName));
    }

    @Override
    public boolean isReady() {
        return YXSDK.isAdTypeValid(YXAdType.BANNER);
    }
}
