package com.solvovia.sdk.yxads.sk.data;

import com.solvovia.sdk.yxads.sk.data.point.json.ExtendsData;
import com.solvovia.sdk.yxads.sk.data.point.json.JSkPoint;
import com.solvovia.sdk.yxads.util.log.AdLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad units of the init answer ("lists", keyed by unit id) and its "others".
 */
public class SdkData {
    private static SdkData sInstance;
    /**
     * Both start empty, so queries made before the init answer find nothing rather than failing.
     */
    private Map<String, JSkPoint> skPoints = new HashMap<>();
    private ExtendsData extendsData = new ExtendsData();

    public static synchronized SdkData getInstance() {
        if (sInstance == null) {
            sInstance = new SdkData();
            // Fills in empty platforms and ext maps, so getExtValue works before setExtendsData is
            // called.
            sInstance.extendsData.init();
        }
        return sInstance;
    }

    public void setResult(int code, String msg) {
        // Only logs the code and message; nothing is kept.
        AdLog.d("SdkData", "init answer code:" + code + ", msg:" + msg);
    }

    public void initSkPoints(Map<String, JSkPoint> points) {
        skPoints = points;
    }

    public void printPoints() {
        for (Map.Entry<String, JSkPoint> entry : skPoints.entrySet()) {
            JSkPoint p = entry.getValue();
            AdLog.d("SdkData", "unit:" + entry.getKey() + ", type:" + p.type + ", enabled:" + p.isEnabled());
        }
    }

    public void setExtendsData(ExtendsData data) {
        extendsData = data;
        // Hands the same platforms map to PointStore, so both singletons read one map.
        PointStore.getInstance().setPlatforms(data.platforms);
    }

    /** The unit of that id, or null. */
    public JSkPoint getSkPoint(String unitId) {
        return skPoints.get(unitId);
    }

    public boolean isPointEnabled(String unitId) {
        JSkPoint p = skPoints.get(unitId);
        return p != null && p.isEnabled();
    }

    /** Whether an enabled unit of that type is there to show. */
    public boolean isAdTypeValid(String adType) {
        // One enabled unit of the type is enough. A unit with status 1 but no point does not
        // count.
        for (JSkPoint p : skPoints.values()) {
            if (p.isEnabled() && adType.equals(p.type)) {
                return true;
            }
        }
        return false;
    }

    /** The type of the unit, "" for an unknown unit. */
    public String getPointType(String unitId) {
        JSkPoint p = skPoints.get(unitId);
        // Never null, so callers can compare the result with equals directly.
        return p == null || p.type == null ? "" : p.type;
    }

    /** The value under key in "others"."ext", "" when it is absent. */
    public String getExtValue(String key) {
        String value = extendsData.ext.get(key);
        return value == null ? "" : value;
    }
}
