package com.solvovia.sdk.strategy.ads;

import android.view.ViewGroup;

import com.solvovia.sdk.strategy.api.LocAdConfig;
import com.solvovia.sdk.strategy.data.StAdDataMgr;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;

/**
 * The banner of one container of LocAdConfig; a new show replaces the banner there.
 */
public class StYXBanner extends StYXAdBase {
    @Override
    public void load() {
        // The previous banner is destroyed first, so a container holds only one.
        hidden();
        // A placement without a container of its own has the handler banner_0, and its container.
        LocAdConfig config = StAdDataMgr.Ins().getAdConf();
        ViewGroup container = config.getBannerContainerByStName(mStName);
        // The fallback is the first container, so LocAdConfig needs at least one.
        loadAndShow(YXAdType.BANNER, container != null ? container : config.mBannerContainers.get(0));
    }

    @Override
    public boolean isReady() {
        return YXSDK.isAdTypeValid(YXAdType.BANNER);
    }
}
