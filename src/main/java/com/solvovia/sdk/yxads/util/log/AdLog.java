/*
 * Forwards SDK log lines to android.util.Log with each tag prefixed, so "SdkData" logs under
 * "AdLog-SdkData". The long-named methods only call the short ones.
 */
package com.solvovia.sdk.yxads.util.log;

import android.util.Log;

/**
 * The ad SDK's log, under tags "AdLog-<tag>".
 */
public class AdLog {
    private static final String TAG = "AdLog-";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(TAG + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
