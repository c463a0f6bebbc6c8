/*
 * Interstitial placements: load fetches an inline ad and shows it as soon as it loads, with no
 * container.
 */
package com.solvovia.sdk.strategy.ads;

import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;

/**
 * Inline (interstitial) ads, loaded when shown.
 */
public class StYXInLine extends StYXAdBase {
    @Override
    public void load() {
        loadAndShow(YXAdType.INLINE, null);
    }

    @Override
    public boolean isReady() {
        return YXSDK.isAdTypeValid(YXAdType.INLINE);
    }
}
