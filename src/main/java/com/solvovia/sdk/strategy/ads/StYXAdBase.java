package com.solvovia.sdk.strategy.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.yxads.osk.Listener.YXRewardVideoListener;
import com.solvovia.sdk.yxads.osk.api.YXAd;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;

/**
 * The handler of one ad type: init takes the placement and listener of a show, and show loads an
 * ad of that placement and puts it on screen once it has loaded.
 */
public abstract class StYXAdBase {
    protected Activity mAct;
    protected String mStName;
    protected StAdPoint mPoint;
    protected IStAdListener mAdListener;
    protected YXAd mAd;

    /**
     * Only stores them; a later init replaces the placement and listener for the next load.
     */
    public void init(Activity act, String stName, StAdPoint point, IStAdListener adListener) {
        mAct = act;
        mStName = stName;
        mPoint = point;
        mAdListener = adListener;
    }

    public abstract void load();

    /**
     * The arguments are not used; the placement is the one of the last init.
     */
    public void show(String StName, StAdPoint point) {
        load();
    }

    /**
     * Does nothing before the first load.
     */
    public void hidden() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

    public abstract boolean isReady();

    /**
     * Loads an ad of that type for the placement of the last init, shows it in the container once
     * it has loaded, and tells that init's listener every callback.
     */
    protected void loadAndShow(String adType, final ViewGroup container) {
        // Captured now, so this ad's callbacks still reach this listener after a later init.
        final IStAdListener listener = mAdListener;
        // init has to set mPoint first; its unit_id and mistouch choose the ad.
        mAd = new YXAd(mAct, mPoint.unit_id, adType, new YXRewardVideoListener() {
            @Override
            public void onADLoad() {
                // The listener hears of the load before the ad is shown.
                listener.onADLoad();
                mAd.show(container);
            }

            @Override
            public void onADShow() {
                listener.onADShow();
            }

            @Override
            public void onADClick() {
                listener.onADClick();
            }

            @Override
            public void onADClose() {
                listener.onADClose();
            }

            @Override
            public void onADError(YXAdError error) {
                listener.onADError(error);
            }

            @Override
            public void onReward() {
                listener.onReward();
            }
        }, mPoint.mistouch);
        mAd.load();
    }
}
