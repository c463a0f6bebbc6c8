package com.solvovia.sdk.yxads.osk.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.solvovia.sdk.yxads.osk.Listener.YXAdListener;
import com.solvovia.sdk.yxads.osk.Listener.YXRewardVideoListener;
import com.solvovia.sdk.yxads.osk.common.YXAdErrCode;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.solvovia.sdk.yxads.sk.data.SdkData;
import com.solvovia.sdk.yxads.sk.data.point.json.JSkPoint;
import com.solvovia.sdk.yxads.sk.net.AdReportData;
import com.solvovia.sdk.yxads.sk.net.ReportSender;
import com.solvovia.sdk.yxads.util.log.AdLog;
import com.xiaomi.ad.mediation.mimonew.MiMoAd;

/**
 * One ad of a unit of the init answer, loaded and shown through the Xiaomi ad platform. It tells
 * its listener every callback, and reports the request, the show, each click and an error to the
 * ad server. A unit that is unknown or off fails the load with pointid_error_1.
 */
public class YXAd {
    protected final Activity mAct;
    protected final String mUnitId;
    private final String mAdType;
    private final YXAdListener mListener;
    private final int mMistouch;
    private final AdReportData mReport = new AdReportData();
    private MiMoAd mAd;

    public YXAd(Activity act, String unitId, String adType, YXAdListener listener, int mistouch) {
        mAct = act;
        mUnitId = unitId;
        mAdType = adType;
        mListener = listener;
        mMistouch = mistouch;
    }

    public void load() {
        // Looked up at load, so a unit turned off after construction still fails here.
        JSkPoint unit = SdkData.getInstance().getSkPoint(mUnitId);
        if (unit == null || !unit.isEnabled()) {
            AdLog.e("ad", "YXAd load unit not enabled:" + mUnitId);
            // Failure goes through the listener, not an exception, and no report is sent.
            mListener.onADError(new YXAdError(YXAdErrCode.pointid_error_1, "unit not enabled: " + mUnitId));
            return;
        }
        AdLog.d("ad", "YXAd load unit:" + mUnitId + ", type:" + mAdType + ", mistouch:" + mMistouch);
        mReport.setAdIds(mUnitId, unit.point);
        // The request is reported before the platform is asked for an ad.
        report();
        // Only inline is renamed for the platform; other types keep their name.
        String kind = YXAdType.INLINE.equals(mAdType) ? MiMoAd.INTERSTITIAL : mAdType;
        mAd = new MiMoAd(unit.point.unit_id, kind, new MiMoAd.Listener() {
            @Override
            public void onLoaded() {
                mListener.onADLoad();
            }

            @Override
            public void onFailed(int code, String msg) {
                // The error code goes into the report before it is sent, and only then does the
                // listener hear.
                mReport.setErrorCode(code);
                report();
                mListener.onADError(new YXAdError(code, msg));
            }

            @Override
            public void onShown() {
                // Recorded and reported before the listener hears of the show.
                mReport.markShown();
                report();
                mListener.onADShow();
            }

            @Override
            public void onClicked() {
                mReport.recordClick();
                report();
                mListener.onADClick();
            }

            @Override
            public void onTick(long msLeft) {
                YXAd.this.onTick(msLeft);
            }

            @Override
            public void onRewarded() {
                // A listener that is not a reward listener never hears of the reward.
                if (mListener instanceof YXRewardVideoListener) {
                    ((YXRewardVideoListener) mListener).onReward();
                }
            }

            @Override
            public void onClosed() {
                mListener.onADClose();
            }
        });
        mAd.load();
    }

    /** Shows the loaded ad; a banner goes into the container. */
    public void show(ViewGroup container) {
        // Needs a load that got past the unit check, since mAd is null before.
        mAd.show(mAct, container);
    }

    /** Loaded and not yet shown. */
    public boolean isReady() {
        return mAd != null && mAd.isLoaded();
    }

    /** Its unit is still on in the init answer. */
    public boolean isValid() {
        return SdkData.getInstance().isPointEnabled(mUnitId);
    }

    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

    /** A splash ad's time left, each second. */
    protected void onTick(long msLeft) {
    }

    /**
     * The same report object is sent, then reset before the next event is recorded into it.
     */
    private void report() {
        ReportSender.sendReport(mAct, mReport);
        mReport.reset();
    }
}
