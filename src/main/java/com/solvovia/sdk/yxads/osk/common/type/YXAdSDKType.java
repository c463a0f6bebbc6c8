package com.solvovia.sdk.yxads.osk.common.type;

/**
 * The ad platforms, as the ad server names them in "others"."platforms".
 */
public class YXAdSDKType {
    /**
     * Plain strings, so a server name must match one of these exactly.
     */
    public static final String TT = "TT";
    public static final String GDT = "GDT";
    public static final String KS = "KS";
    public static final String MI = "MI";
}
