package com.solvovia.sdk.yxads.sk.data.point.json;

/**
 * A unit's ad on its platform: the platform's unit id and app id.
 */
public class JAdPoint {
    /**
     * The field names match the answer's snake_case keys, so no JSONField mapping is needed.
     */
    public String unit_id;
    public String app_id;
}
