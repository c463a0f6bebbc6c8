/*
 * Holds the parsed init answer's placements keyed by name, its ad platforms keyed by SDK type
 * string, and the real-name flag, all in one lazily created process-wide instance. setAdPoints
 * copies each map key into its placement's name field, so a placement fetched by key also knows
 * its own name. getAdPoint returns null until placements have been set.
 */
package com.solvovia.sdk.yxads.sk.data;

import com.solvovia.sdk.yxads.sk.data.point.AdPlatformConfig;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * What the init answer sets: the placements (strategies) by name, the ad platforms by
 * YXAdSDKType, and the real-name flag.
 */
public class PointStore {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * making an instance.
     */
    private static PointStore sInstance;
    private boolean realName;
    private Map<String, StAdPoint> adPoints;
    private Map<String, AdPlatformConfig> platforms = new HashMap<>();

    public static synchronized PointStore getInstance() {
        if (sInstance == null) {
            sInstance = new PointStore();
        }
        return sInstance;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public boolean isRealName() {
        return realName;
    }

    /** A placement's name is its key. */
    public void setAdPoints(Map<String, StAdPoint> points) {
        // For example, the key "splashgame" sets that StAdPoint's name to "splashgame", which the
        // tests read back through getItem.
        for (Map.Entry<String, StAdPoint> entry : points.entrySet()) {
            entry.getValue().name = entry.getKey();
        }
        adPoints = points;
    }

    public Map<String, StAdPoint> getAdPoints() {
        return adPoints;
    }

    public StAdPoint getAdPoint(String name) {
        return adPoints == null ? null : adPoints.get(name);
    }

    public void setPlatforms(Map<String, AdPlatformConfig> platforms) {
        this.platforms = platforms;
    }

    /**
     * Returns null for an SDK type string that has no entry.
     */
    public AdPlatformConfig getPoint(String sdkType) {
        return platforms.get(sdkType);
    }
}
