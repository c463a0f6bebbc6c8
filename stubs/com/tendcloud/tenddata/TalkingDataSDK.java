package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK, which no registry serves: it writes each call it
 * gets to the Android log under the tag "TalkingData" and sends nothing.
 */
public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appKey, String channel, String custom) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel);
    }

    public static void onRegister(String account, TalkingDataProfile profile, String invitationCode) {
        Log.i(TAG, "onRegister account=" + account + " " + profile);
    }

    public static void onLogin(String account, TalkingDataProfile profile) {
        Log.i(TAG, "onLogin account=" + account + " " + profile);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " value=" + value + " " + params);
    }

    public static void onPageBegin(Context context, String pageName) {
        Log.i(TAG, "onPageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }
}
