package com.solvovia.sdk.yxads.sk.data.point.json;

/**
 * An ad unit in the init answer's "lists": its type (a YXAdType), status 1 when on, and the ad on
 * the platform that fills it.
 */
public class JSkPoint {
    public String type;
    public int status;
    public JAdPoint point;

    public boolean isEnabled() {
        // A unit with status 1 but no platform ad still counts as off.
        return status == 1 && point != null;
    }
}
