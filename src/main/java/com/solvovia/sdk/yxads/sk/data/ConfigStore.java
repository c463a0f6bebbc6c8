/*
 * A singleton that holds the device ids. init must run before load, because load reads the prefs
 * that init opens. Each getter answers null until load has run.
 */
package com.solvovia.sdk.yxads.sk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.xiaomi.ad.common.util.AndroidUtils;

import java.util.UUID;

/**
 * The device ids that go with every report: a utdid made once and kept across launches, the
 * ANDROID_ID and the IMEI.
 */
public class ConfigStore {
    private static ConfigStore sInstance;
    private SharedPreferences prefs;
    private String utdid;
    private String androidId;
    private String imei;

    public static synchronized ConfigStore getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigStore();
        }
        return sInstance;
    }

    public void init(Context ctx) {
        prefs = ctx.getSharedPreferences("yxads_config", Context.MODE_PRIVATE);
    }

    /**
     * The utdid is made only when yxads_config has none, so it stays the same across launches.
     */
    public void load(Context ctx) {
        utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            // A random UUID with its hyphens removed, which leaves 32 hex characters.
            utdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", utdid).apply();
        }
        // Read again on each load, and not stored in the prefs.
        androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        imei = AndroidUtils.getIMEI(ctx);
    }

    public String getUtdid() {
        return utdid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }
}
