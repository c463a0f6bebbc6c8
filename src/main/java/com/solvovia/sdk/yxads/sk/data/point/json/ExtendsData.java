package com.solvovia.sdk.yxads.sk.data.point.json;

import com.solvovia.sdk.yxads.sk.data.point.AdPlatformConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The init answer's "others": the ad platforms by YXAdSDKType and the game's own values (ext).
 */
public class ExtendsData {
    public Map<String, AdPlatformConfig> platforms;
    public Map<String, String> ext;

    /** An absent part stands empty. */
    public void init() {
        // A key missing from the answer leaves its field null. This fills in only the missing maps
        // and keeps the parsed ones.
        if (platforms == null) {
            platforms = new HashMap<>();
        }
        if (ext == null) {
            ext = new HashMap<>();
        }
    }
}
