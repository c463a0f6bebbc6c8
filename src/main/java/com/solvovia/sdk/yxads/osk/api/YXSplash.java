/*
 * Wraps one splash YXAd and maps its YXAdListener calls onto a YXSplashADListener. A load shows
 * the ad at once with no container, a show is passed on as both show and exposure, and a close as
 * dismissed. Ticks reach the listener through an overridden onTick. The constructor starts the
 * load, so no further call is needed to put the ad on screen.
 */
package com.solvovia.sdk.yxads.osk.api;

import android.app.Activity;

import com.solvovia.sdk.yxads.osk.Listener.YXAdListener;
import com.solvovia.sdk.yxads.osk.Listener.YXSplashADListener;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;

/**
 * The splash ad of a placement, fetched at once and shown over the activity as soon as it has
 * loaded; it is dismissed when its time is up.
 */
public class YXSplash {
    private YXAd mAd;

    public YXSplash(Activity act, String stName, final YXSplashADListener listener, int mistouch) {
        // An unknown placement passes a null unit id to YXAd.
        StAdPoint point = YXSDK.getStrategyData(stName);
        mAd = new YXAd(act, point == null ? null : point.unit_id, YXAdType.SPLASH, new YXAdListener() {
            @Override
            public void onADLoad() {
                // mAd is read here and not captured, which works because it is assigned before
                // load is called below.
                mAd.show(null);
            }

            @Override
            public void onADShow() {
                listener.onADShow();
                listener.onADExposure();
            }

            @Override
            public void onADClick() {
                listener.onADClick();
            }

            @Override
            public void onADClose() {
                listener.onADDismissed();
            }

            @Override
            public void onADError(YXAdError error) {
                listener.onADError(error);
            }
        }, mistouch) {
            // This anonymous subclass overrides YXAd's onTick hook, which YXAd calls on each tick
            // from the ad platform.
            @Override
            protected void onTick(long msLeft) {
                listener.onADTick(msLeft);
            }
        };
        mAd.load();
    }

    /**
     * onStop, onPause and onResume do nothing; only onDestroy releases the ad.
     */
    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        mAd.destroy();
    }
}
