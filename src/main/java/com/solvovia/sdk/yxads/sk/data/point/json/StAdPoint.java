package com.solvovia.sdk.yxads.sk.data.point.json;

import com.solvovia.sdk.yxads.sk.data.SdkData;

/**
 * A placement in the init answer's "strategies": the unit it shows, the platform's mistouch
 * setting, for timer ads the period and first delay in seconds, and status 1 when it shows ads.
 */
public class StAdPoint {
    /**
     * Not read from the JSON; PointStore.setAdPoints fills it from the map key.
     */
    public String name;
    public String unit_id;
    public int mistouch;
    public int period_time;
    public int delay_time;
    public int status;

    public boolean isShowAds() {
        return status == 1;
    }

    /** The type of its unit, "" when the unit is unknown. */
    public String getAdType() {
        // Looked up in SdkData on every call, so it follows the latest units.
        return SdkData.getInstance().getPointType(unit_id);
    }
}
