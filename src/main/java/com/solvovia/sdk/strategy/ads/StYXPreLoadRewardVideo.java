/*
 * Keeps one reward video loaded ahead of time and forwards its callbacks to the current listener.
 * The first init creates the ad and starts a repeating timer task that runs isReady on the UI
 * thread; isReady calls load whenever the ad is not ready and valid. load uses mIsLoading to keep
 * only one request in flight, and onADLoad or onADError clears it. Later init calls only replace
 * the listener. show plays the ad if it is ready; otherwise it requests a load and shows nothing
 * in that call.
 */
package com.solvovia.sdk.strategy.ads;

import android.app.Activity;

import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.strategy.data.StAdDataMgr;
import com.solvovia.sdk.yxads.osk.Listener.YXRewardVideoListener;
import com.solvovia.sdk.yxads.osk.api.YXRewardVideo;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import celb.utils.MLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reward-video handler that loads in advance and keeps the ad warm. A timer re-checks readiness,
 * on the main thread, and reloads when the ad is not ready.
 */
public class StYXPreLoadRewardVideo extends StYXAdBase {
    /**
     * Static, so one Timer thread is shared by every instance. The periodic task runs off the main
     * thread and posts its check to it.
     */
    protected static Timer mAdTimer = new Timer();
    /** The newest handler's periodic task; a new handler's init cancels the one before. */
    private static TimerTask mPreLoadTask;
    /**
     * Created in the first init only; later init calls keep it and ignore their point and
     * activity.
     */
    private YXRewardVideo mAd;
    /**
     * Replaced on every init, so callbacks go to the most recent caller; it is null after a
     * preload-only init.
     */
    private IStAdListener mAdListener;
    /**
     * Seconds between readiness checks; default 30, replaced by the config value in the first
     * init.
     */
    private int mPreLoadTimerSpan = 30;
    /**
     * Set to the current time when a load succeeds and on every timer tick.
     */
    private long mLastReqTimeCount = 0;
    /**
     * True from a load request until the load or error callback arrives; it stops the timer and
     * show from stacking requests.
     */
    private boolean mIsLoading = false;

    @Override
    public void init(final Activity act, String stName, StAdPoint point, IStAdListener adListener) {
        mAdListener = adListener;
        if(mAd == null) {
            MLog.debug("ads", "StYXPreLoadRewardVideo init 11  ");
            mPreLoadTimerSpan = StAdDataMgr.Ins().getAdConf().mPreLoadTimerSpan;
            mAd = new YXRewardVideo(act, point.unit_id, new YXRewardVideoListener() {
                @Override
                public void onADLoad() {
                    MLog.impo("ads", "StYXPreLoadRewardVideo onADLoad 11  ");

                    if (mAdListener != null) {
                        mAdListener.onADLoad();
                    }
                    // Cleared before the readiness check, so the next timer tick can request again
                    // if the loaded ad is unusable.
                    mIsLoading = false;
                    if (mAd != null) {
                        if (mAd.isReady() && mAd.isValid()) {
                            MLog.impo("ads", "StYXPreLoadRewardVideo onADLoad 11 mAd.isReady true ");
                            mLastReqTimeCount = System.currentTimeMillis();

                        } else {
                            MLog.error("ads", "StYXPreLoadRewardVideo onADLoad 33 isReady isValid false 233");
                        }
                    } else {
                        MLog.error("ads", "StYXPreLoadRewardVideo onADLoad 44 mAd == null");
                    }
                }

                @Override
                public void onADShow() {
                    if (mAdListener != null) {
                        mAdListener.onADShow();
                    }
                }

                @Override
                public void onReward() {
                    MLog.impo("ads", "StYXPreLoadRewardVideo onReward 11  ");
                    if (mAdListener != null) {
                        mAdListener.onReward();
                    }
                }

                @Override
                public void onADClick() {
                    if (mAdListener != null) {
                        mAdListener.onADClick();
                    }
                }

                @Override
                public void onADClose() {
                    if (mAdListener != null) {
                        mAdListener.onADClose();
                    }
                }

                @Override
                public void onADError(YXAdError paramAdError) {
                    // Clearing on error lets the next timer tick or show retry the load.
                    mIsLoading = false;
                    if (mAdListener != null) {
                        mAdListener.onADError(paramAdError);
                    }
                    MLog.error("ads", "StYXPreLoadRewardVideo  error onADError paramAdError errcode:" + paramAdError.getErrorCode() + ",errmsg:" + paramAdError.getErrorMsg());
                }
            }, point.mistouch);
            MLog.debug("ads", "StYXPreLoadRewardVideo init 22  ");
            // Periodically check readiness, which reloads the ad when it is not ready
            if (mPreLoadTask != null) {
                mPreLoadTask.cancel();
            }
            mPreLoadTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the readiness check is handed to the activity's
                    // UI thread.
                    mLastReqTimeCount = System.currentTimeMillis();
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isReady();
                        }
                    });
                }
            };
            // First check after 500 ms, then every mPreLoadTimerSpan seconds; for example, 30
            // gives a period of 30000 ms.
            mAdTimer.schedule(mPreLoadTask, 500, mPreLoadTimerSpan * 1000);
        }
    }

    public void creator() {

    }

    @Override
    public void load() {
        MLog.debug("ads", "StYXPreLoadRewardVideo load 11  ");
        if (mAd != null) {
            MLog.impo("ads", "StYXPreLoadRewardVideo load 22  ");
            if (!mIsLoading) {
                MLog.impo("ads", "StYXPreLoadRewardVideo load  mIsLoading mAd.load()");
                mIsLoading = true;
                mAd.load();

            }
        } else {
            MLog.error("ads", "StYXPreLoadRewardVideo load  mAd == null");
        }

    }

    @Override
    public void show(String StName, StAdPoint point) {
        //(需在mainHandler.post中执行)
        if (mAd != null) {
            // If the ad is not ready, nothing is shown now; the load it starts only prepares a
            // later show.
            if (mAd.isReady()&& mAd.isValid()) {
                mAd.show();
            } else {
                load();
                MLog.error("ads", "StYXPreLoadRewardVideo show 11 isReady isValid false 233");
            }
        } else {
            MLog.error("ads", "StYXPreLoadRewardVideo show  mAd == null");
        }

    }

    @Override
    public void hidden() {
    }

    @Override
    public boolean isReady() {
        if (mAd != null) {
            MLog.debug("ads", "StYXPreLoadRewardVideo isReady 11  ");
            if (mAd.isReady() && mAd.isValid()) {
                MLog.debug("ads", "StYXPreLoadRewardVideo isReady 22  true");
                return true;
            } else {
                MLog.debug("ads", "StYXPreLoadRewardVideo isReady 22  ");
                load();
            }
        }
        return false;
    }
}
