package com.solvovia.sdk.yxads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the ad server is told of the device and the app.
 */
public class DeviceInfo {
    public static String getAppName(Context ctx) {
        // loadLabel falls back to the package name when the app sets no label.
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    public static String getAppVersion(Context ctx) {
        try {
            // versionName can itself be null when the manifest sets none; "" only covers a package
            // that is not found.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getManufacturer() {
        // The three Build values below are reported as they are, without any trimming or case
        // change.
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The API level, such as "35". */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The release name, such as "15". */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }
}
