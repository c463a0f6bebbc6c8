package com.solvovia.sdk.yxads.osk.common.type;

/**
 * The ad types, as the ad server names them in a unit's "type".
 */
public class YXAdType {
    /**
     * YXAd maps this name to MiMoAd.INTERSTITIAL for the platform.
     */
    public static final String INLINE = "inline";
    public static final String BANNER = "banner";
    public static final String REWARDVIDEO = "rewardvideo";
    public static final String SPLASH = "splash";
}
