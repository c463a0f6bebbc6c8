package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here. Init succeeds for any
 * non-empty app id and fails with -1 for an empty one, answering on the main thread; MiMoAd
 * loads ads only after a successful init.
 */
public class MiMoNewSdk {
    private static String sAppId;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init appId=" + appId + " appName=" + appName + " debug=" + config.debug
                + " staging=" + config.staging);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    listener.onFailed(-1);
                } else {
                    sAppId = appId;
                    listener.onSuccess();
                }
            }
        });
    }

    /** The app id of the last successful init, or null. */
    public static String getAppId() {
        return sAppId;
    }
}
