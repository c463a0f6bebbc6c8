/*
 * Runs recurring ads on a timer for a list of strategy names. initTimerAds waits five seconds on
 * mAdTimer, stores the list and calls startTimerAd. startTimerAd schedules one repeating task for
 * each name that the strategy allows and whose period is over five seconds. On each tick the task
 * checks the ad point and the shared mIsStopped flag before asking StAdRegMgr to show the ad.
 * YXAdManagerBase sets that flag on pause and clears it on resume.
 */
package com.solvovia.sdk.strategy.adLogic;

import android.app.Activity;

import com.solvovia.sdk.strategy.ads.StAdRegMgr;
import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import celb.utils.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StTimerAds {
    /**
     * A java.util.Timer runs all its tasks on one background thread, so the initial delay and
     * every repeating ad share it, and a slow show delays the other ticks.
     */
    protected static Timer mAdTimer = new Timer();
    protected static Timer mInitAdTimer = new Timer();
    private static StTimerAds mIns;
    /**
     * Volatile because lifecycle callbacks write it on the main thread while the timer thread
     * reads it.
     */
    private static volatile boolean mIsStopped = false;
    public List<StAdPoint> mStAdPointList = new ArrayList<StAdPoint>();
    public List<String> mStNameList = new ArrayList<String>();

    private StTimerAds() {
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static StTimerAds Ins() {
        if (mIns == null) {
            mIns = new StTimerAds();
        }
        return mIns;
    }

    public void setIsStopped(boolean isStopped) {
        mIsStopped = isStopped;
    }

    public void initTimerAds(Activity act, final List<String> stNameList) {
        mAdTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mStAdPointList.clear();
                // The caller's list reference is stored, not copied, so later changes to that list
                // affect the next startTimerAd call.
                mStNameList = stNameList;
                if (stNameList != null && stNameList.size() > 0) {
                    startTimerAd();
                }
            }
        }, 5 * 1000);
    }

    // 定时广告
    public void startTimerAd() {
        // Each call schedules a fresh set of repeating tasks on top of any already running; none
        // are cancelled here.
        if (mStNameList != null && mStNameList.size() > 0) {
            for (int i = 0; i < mStNameList.size(); i++) {
                final String stName = mStNameList.get(i);
                boolean IsShowAd = NetAdStrategy.Ins().canShowAds(stName);
                if (IsShowAd) {
                    final StAdPoint AdPoint = NetAdStrategy.Ins()
                            .getItem(mStNameList.get(i));
                    // Points that are missing, or whose period_time is 5 seconds or less, get no
                    // timer.
                    if (AdPoint != null && AdPoint.period_time > 5) {
                        int ttDelay = AdPoint.delay_time;
                        // A delay under 5 seconds is replaced by half the period, using integer
                        // division. For example, period 60 with delay 0 first shows at 30 s and
                        // then every 60 s; period 7 gives a 3 s delay.
                        if (ttDelay < 5) {
                            ttDelay = AdPoint.period_time / 2;
                        }
                        mAdTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MLog.debug("ads",
                                        "StTimerAds StartTimerAd AdPoint name:"
                                                + AdPoint.name);
                                // This is checked on every tick, so a pause skips shows without
                                // cancelling the task, and isShowAds is re-evaluated each time.
                                if (AdPoint.isShowAds() && !mIsStopped) {
                                    StAdRegMgr.Ins().showAd(stName, AdPoint,
                                            new IStAdListener() {
                                                @Override
                                                public void onADLoad() {
                                                }

                                                @Override
                                                public void onADShow() {
                                                }

                                                @Override
                                                public void onADClick() {
                                                }

                                                @Override
                                                public void onADClose() {
                                                }

                                                @Override
                                                public void onADError(
                                                        YXAdError paramAdError) {
                                                    // Errors are only logged; the task still fires again
                                                    // on its next period.
                                                    MLog.error("ads",
                                                            "error initTimerAds paramAdError"
                                                                    + paramAdError
                                                                            .toString());
                                                }

                                                @Override
                                                public void onReward() {
                                                }
                                            });
                                }
                            }
                        }, ttDelay * 1000, AdPoint.period_time * 1000);
                    }
                }
            }
        }
    }
}
