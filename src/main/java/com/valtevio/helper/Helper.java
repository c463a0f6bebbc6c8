/*
 * Limits how often game code asks for ads: interstitials at most once every 35 seconds and reward
 * videos once every 60 seconds, each sent to GameApi.showAd by strategy name. The activity is held
 * weakly, so init must run first, and showInterstitial does nothing once the activity is gone.
 */
package com.valtevio.helper;

import android.app.Activity;

import celb.utils.MLog;
import celb.work.GameApi;

import java.lang.ref.WeakReference;
import java.util.Random;

public class Helper {
    private static int mRewardTimes = 0;
    /**
     * Timestamps in milliseconds; the starting value 0 lets the first call through.
     */
    private static double lastAdTime = 0;
    private static double lastAdTimeVideo = 0;
    private static WeakReference<Activity> sActivity;
    static {
    	MLog.debug("Helper", "crazy static");
    }

    public static Activity getActivity() {
        return sActivity.get();
    }

    public static void init(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }
    
    public static void SetVoice(){
    	
    }

    // 插屏广告至少间隔 35 秒
    public static void showInterstitial() {
        MLog.debug("Helper", "crazy showInterstitial 11");
        if (getActivity() == null) {
            return;
        }
        MLog.debug("Helper", "crazy showInterstitial 22");
        double now = System.currentTimeMillis();
        double elapsed = now - lastAdTime;
        // The timestamp is updated before the branch is chosen, so both ad names start the 35000
        // ms wait. Calls inside that window only log the elapsed time.
        if (elapsed > 35000.0) {
            int rand = new Random().nextInt(100);
            lastAdTime = now;
            // nextInt(100) gives 0 to 99, so about 15% of shows use "intervalgameover" and 85% use
            // "intervalgamepause".
            if (rand < 15) {
                GameApi.showAd("intervalgameover", "Helper showInterstitial");
            } else {
                GameApi.showAd("intervalgamepause", "Helper showInterstitial 22");
            }
        } else {
            MLog.debug("Helper", "Helper showInterstitial ttoff:" + elapsed);
        }
    }

    // 激励视频至少间隔 60 秒
    public static void showReward() {
        MLog.debug("Helper", "Helper showRewardVideo");
        double now = System.currentTimeMillis();
        // Unlike showInterstitial, showReward does not check for the activity; it only enforces
        // the 60000 ms gap.
        if (now - lastAdTimeVideo > 60000.0) {
            lastAdTimeVideo = now;
            GameApi.showAd("videofreecoin", "Helper showReward 22");
        }
    }
}
