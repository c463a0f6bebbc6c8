package com.xiaomi.ad.mediation.mimonew;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi ad SDK's ads, as plain as they can be: an ad is a coloured box that
 * reads "AD" and its unit id, one colour a kind. A banner goes into the container given, a splash
 * over the activity for SPLASH_MS with a tick each second, the others into a dialog with a close
 * button; closing a reward video rewards it. Every answer comes on the main thread.
 */
public class MiMoAd {
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String REWARD_VIDEO = "rewardvideo";
    public static final String SPLASH = "splash";
    public static final int ERROR_NOT_INIT = -300;
    public static final int ERROR_NO_FILL = -400;
    public static final long SPLASH_MS = 3000;

    /** What an ad tells; override what you need. */
    public static class Listener {
        public void onLoaded() {
        }

        public void onFailed(int code, String msg) {
        }

        public void onShown() {
        }

        public void onClicked() {
        }

        public void onTick(long msLeft) {
        }

        public void onRewarded() {
        }

        public void onClosed() {
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUnitId;
    private final String mKind;
    private final Listener mListener;
    private boolean mLoaded;
    private View mView;
    private Dialog mDialog;

    public MiMoAd(String unitId, String kind, Listener listener) {
        mUnitId = unitId;
        mKind = kind;
        mListener = listener;
    }

    /** Fails before a successful MiMoNewSdk.init, and for an empty unit id (no ad to fill). */
    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MiMoNewSdk.getAppId() == null) {
                    mListener.onFailed(ERROR_NOT_INIT, "sdk not initialised");
                } else if (mUnitId == null || mUnitId.isEmpty()) {
                    mListener.onFailed(ERROR_NO_FILL, "no ad for an empty unit id");
                } else {
                    mLoaded = true;
                    mListener.onLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show(Activity act, ViewGroup container) {
        mLoaded = false;
        TextView ad = new TextView(act);
        ad.setText("AD " + mUnitId);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(120);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClicked();
            }
        });
        mView = ad;
        if (BANNER.equals(mKind)) {
            ad.setBackgroundColor(0xFFE65100);
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (SPLASH.equals(mKind)) {
            ad.setBackgroundColor(0xFFB71C1C);
            act.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tick(SPLASH_MS);
        } else {
            ad.setBackgroundColor(REWARD_VIDEO.equals(mKind) ? 0xFF00695C : 0xFF4A148C);
            LinearLayout box = new LinearLayout(act);
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(ad);
            Button close = new Button(act);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            box.addView(close);
            mDialog = new Dialog(act);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(box);
            mDialog.setCancelable(false);
            mDialog.show();
        }
        mListener.onShown();
    }

    private void tick(final long msLeft) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long left = msLeft - 1000;
                mListener.onTick(left);
                if (left > 0) {
                    tick(left);
                } else {
                    close();
                }
            }
        }, 1000);
    }

    /** The player closes the ad. */
    public void close() {
        destroy();
        if (REWARD_VIDEO.equals(mKind)) {
            mListener.onRewarded();
        }
        mListener.onClosed();
    }

    /** Takes the ad away without telling. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
