/*
 * Entry point the game uses for ads. init stores the activity and splash class, then setConfig
 * hands the local config to StAdDataMgr, starts the timer ads and initialises StAdRegMgr. Last,
 * init picks the log level from the app metadata entry YXAdsDebugMode. showAd checks the network
 * strategy and forwards to StAdRegMgr, wrapping the caller's listener so each show time is passed
 * on by name and a failed attempt is retried once. onPause and onResume stop and restart timer ads
 * through StTimerAds' shared flag.
 */
package com.solvovia.sdk.strategy.adLogic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solvovia.sdk.strategy.ads.StAdRegMgr;
import com.solvovia.sdk.strategy.api.LocAdConfig;
import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.strategy.data.StAdDataMgr;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import com.evmevex.crglib.core.GameGlobal;
import celb.utils.MLog;

public class YXAdManagerBase {
	protected LocAdConfig LocAdConfig;
	protected Activity mAct;
	protected Handler mMainHandler;
    protected Class<?> mSplashClass;
	
	public YXAdManagerBase() {
	}

	/**
	 * init must run before showAd or isAdReady, because those rely on the managers it sets up.
	 */
	public void init(Activity act, Class<?> splashClass, LocAdConfig config) {
        MLog.debug("ads", "YXAdManagerBase  init 11");
        mAct = act;
        mSplashClass = splashClass;
		mMainHandler = new Handler(Looper.getMainLooper());
		// setConfig must come after mAct and mSplashClass are assigned, since it passes both on to
		// StTimerAds and StAdRegMgr.
		setConfig(config);
        String logLevel = GameGlobal.getAppMetaData(act, "YXAdsDebugMode");
        // Only the exact value "true" turns on verbose logging; any other value gives the "impo"
        // level.
        if (logLevel.equals("true")) {
            MLog.setLogLevel("verbose");
        } else {
            MLog.setLogLevel("impo");
        }
	}

	private void setConfig(LocAdConfig config) {
		MLog.debug("ads", "YXAdManagerBase  setConfig ");
		// The config must be non-null, since its mStTimerNamelist is read on the next line.
		StAdDataMgr.Ins().setAdConf(config);
		StTimerAds.Ins().initTimerAds(mAct, config.mStTimerNamelist);
		// 初始化服务类
        StAdRegMgr.Ins().init(mAct, mSplashClass);
	}

	// 显示广告
	public void showAd(final String StName, final String Param,
			final String Log, final IStAdListener AdListener) {
		// A null listener is allowed; the wrapper below then does only its own bookkeeping.
		if (AdListener == null) {
			MLog.impo("ads", "YXAdManagerBase showAd AdListener == null  ");
		}
		showAd_s(StName, Param, Log, new IStAdListener() {
			@Override
			public void onReward() {
				MLog.debug("ads", "YXAdManagerBase showAd onReward 11  ");
				if (AdListener != null) {
					MLog.impo("ads", "YXAdManagerBase showAd onReward 22  ");
					AdListener.onReward();
				}
			}

			@Override
			public void onADLoad() {
				if (AdListener != null) {
					AdListener.onADLoad();
				}
			}

			@Override
			public void onADShow() {
				// 记录上一次广告显示时间
				long ttShowTime = System.currentTimeMillis();
				// The current time is handed to StAdRegMgr under this strategy name whenever an ad
				// is shown.
				StAdRegMgr.Ins().setTypeSpanClean(StName, ttShowTime);
				if (AdListener != null) {
					AdListener.onADShow();
				}
			}

			@Override
			public void onADClose() {
				if (AdListener != null) {
					AdListener.onADClose();
				}
			}

			@Override
			public void onADError(YXAdError paramAdError) {
				// 再次拉取广告
				StAdRegMgr.Ins().setTypeSpanClean(StName, 0);
				showAd_s(StName, Param, Log, new IStAdListener() {
					@Override
					public void onReward() {
						MLog.debug("ads",
								"YXAdManagerBase showAd onReward 11  ");
						if (AdListener != null) {
							MLog.impo("ads",
									"YXAdManagerBase showAd onReward 22  ");
							AdListener.onReward();
						}
					}

					@Override
					public void onADLoad() {
						if (AdListener != null) {
							AdListener.onADLoad();
						}
					}

					@Override
					public void onADShow() {
						// 记录上一次广告显示时间
						long ttShowTime = System.currentTimeMillis();
						StAdRegMgr.Ins().setTypeSpanClean(StName, ttShowTime);
						if (AdListener != null) {
							AdListener.onADShow();
						}
					}

					@Override
					public void onADClose() {
						if (AdListener != null) {
							AdListener.onADClose();
						}
					}

					@Override
					public void onADError(YXAdError paramAdError) {
						// A second failure resets the time again and forwards the error, with no
						// further retry.
						StAdRegMgr.Ins().setTypeSpanClean(StName, 0);
						if (AdListener != null) {
							AdListener.onADError(paramAdError);
						}
					}

					@Override
					public void onADClick() {
						if (AdListener != null) {
							AdListener.onADClick();
						}
					}
				});

			}

			@Override
			public void onADClick() {
				if (AdListener != null) {
					AdListener.onADClick();
				}
			}
		});
	}

	/**
	 * In three cases the listener gets no callback at all: the strategy refuses, no ad point
	 * exists, or unit_id is empty. In each of these the caller hears nothing.
	 */
	private void showAd_s(String StName, String Param, String Log,
			final IStAdListener AdListener) {
		// showAd_s asks isShowAds, while isAdReady below asks canShowAds, so the two can disagree
		// for the same name.
		boolean ttIsShowAds = NetAdStrategy.Ins().isShowAds(StName);
		if (ttIsShowAds) {
			MLog.debug("ads", "YXAdManagerBase showAd isShowAds 11");
			StAdPoint adPoint = NetAdStrategy.Ins().getItem(StName);
			if (adPoint != null) {
				if (adPoint.unit_id == null || adPoint.unit_id.isEmpty()) {
					MLog.error("ads",
							"YXAdManagerBase showAd error 请填写广告id adPoint.unit_id  null or  isEmpty ==true StName:"
									+ StName);
					return;
				}
				MLog.debug("ads", "YXAdManagerBase showAd isShowAds 22");
				// 展示广告
				StAdRegMgr.Ins().showAd(StName, adPoint, AdListener);
			} else {
				MLog.error("ads", "YXAdManagerBase showAd adPoint == null StName:"
						+ StName);
			}
		} else {
			MLog.debug("ads", "YXAdManagerBase showAd isShowAds == false StName:"
					+ StName);
		}
	}

	// 判断是否有广告
	public boolean isAdReady(String StName) {
		// isAdReady is true only when canShowAds passes, an ad point exists, and StAdRegMgr
		// reports that point ready.
		boolean isReady = false;
		boolean ttIsShowAds = NetAdStrategy.Ins().canShowAds(StName);
		if (ttIsShowAds) {
			StAdPoint adPoint = NetAdStrategy.Ins().getItem(StName);
			if (adPoint != null) {
				isReady = StAdRegMgr.Ins().isAdReady(StName, adPoint);
			}
		}
		return isReady;
	}

	public void onStart() {
	}

	public void onPause() {
		// While paused, timer ticks skip showing but their tasks stay scheduled; onResume clears
		// the flag.
		StTimerAds.Ins().setIsStopped(true);
	}

	public void onStop() {
	}

	public void onResume() {
		StTimerAds.Ins().setIsStopped(false);
	}

}
