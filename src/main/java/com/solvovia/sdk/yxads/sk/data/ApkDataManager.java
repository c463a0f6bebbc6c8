package com.solvovia.sdk.yxads.sk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmevex.crglib.core.GameGlobal;

import java.util.UUID;

/**
 * The app as the ad server knows it: package name, app id and secret (from the meta-data
 * YXAD_APP_ID and YXAD_APP_SECRET, or set by setKeys), a uuid kept across launches, and whether
 * this install is new (the uuid was made in this process).
 */
public class ApkDataManager {
    private static ApkDataManager sInstance;
    private String packageName;
    private String appId;
    private String secretKey;
    private String uuid;
    private int newUser;

    public static synchronized ApkDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApkDataManager();
        }
        return sInstance;
    }

    public boolean init(Context ctx) {
        // The uuid and newUser are set only on the first init in a process; later calls keep them.
        if (uuid == null) {
            SharedPreferences prefs = ctx.getSharedPreferences("yxads_apk", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            // 1 only when no uuid was stored, as on a fresh install or after the data was cleared.
            newUser = uuid == null ? 1 : 0;
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                // Saved at once, so the next launch reads it back and is not new.
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        packageName = ctx.getPackageName();
        // A later init overwrites keys from setKeys with the meta-data, or with null when it is
        // absent.
        appId = GameGlobal.getAppMetaData(ctx, "YXAD_APP_ID");
        secretKey = GameGlobal.getAppMetaData(ctx, "YXAD_APP_SECRET");
        // False only without a package name; a missing app id or secret does not fail it.
        return packageName != null && !packageName.isEmpty();
    }

    public void setKeys(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUuid() {
        return uuid;
    }

    /** 1 for an install whose uuid was made in this process, else 0. */
    public int getNewUser() {
        return newUser;
    }
}
