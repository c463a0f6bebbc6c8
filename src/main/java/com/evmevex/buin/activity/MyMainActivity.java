package com.evmevex.buin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import celb.statistics.stMgr;
import celb.utils.MLog;
import celb.work.EventUtils;
import celb.work.GameApi;
import celb.work.SDKMgr;

import com.blankj.utilcode.util.Utils;
import com.evmevex.crglib.core.GameLoadingView;
import com.evmevex.crglib.core.MosCommonUtil;
import com.evmevex.crglib.core.PrivacyDialogListener;
import com.evmevex.crglib.core.PrivacyUtil;
import com.evmevex.crglib.core.ch.TransMgr;
import com.solvovia.sdk.strategy.api.LocAdConfig;
import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.strategy.api.YXAdManager;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.sk.core.SkApi;
import com.valtevio.helper.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The launcher activity. On the first launch it asks for the privacy consent; once the player has
 * agreed it starts the SDKs and the loading view, and the login and the ad manager as soon as the
 * ad SDK's init against the ad server has ended.
 */
public class MyMainActivity extends Activity {
	public static final int MSG_LOGIN = 2500;
	private static final String BANNER_NAME = "bannergame";
	private static final long LOADING_MS = 3000;

	public static MyMainActivity sInstance;
	public static boolean mIsNeedRealnameLogin = false;
	private static Handler sMainHandler;
	private FrameLayout mRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the static exitGame can reach the activity.
		sInstance = this;
		// SendMainTHMsg can post only once onCreate has made this handler.
		sMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == MSG_LOGIN) {
					MLog.impo("login", "MyMainActivity login success arg1:" + msg.arg1 + ", arg2:" + msg.arg2);
				}
				// Every message counts as handled, but only MSG_LOGIN does anything.
				return true;
			}
		});
		Utils.init(getApplication());
		mRoot = new FrameLayout(this);
		setContentView(mRoot);
		// Only the exact saved text "true" skips the dialog; a missing value shows it.
		if ("true".equals(MosCommonUtil.getSettingNote(this, "UserPrivacyData", "appPrivacy"))) {
			startGame();
		} else {
			PrivacyUtil.showPrivacy(this, new PrivacyDialogListener() {
				@Override
				public void onAgree() {
					startGame();
				}
			});
		}
	}

	/**
	 * Runs only after consent, so no SDK starts before the player agrees.
	 */
	private void startGame() {
		MLog.impo("game-init", "MyMainActivity startGame");
		SDKMgr.onUserAgreed(this);
		SDKMgr.init(getApplication());
		SDKMgr.initYXSDK(getApplication());
		stMgr.Ins().init(this);
		GameApi.isInitUmengAndRanger = true;
		EventUtils.init(this);
		TransMgr.getIns().init(this);
		Helper.init(this);
		GameLoadingView.init(this, mRoot, LOADING_MS);
		startAdsWhenReady();
	}

	/**
	 * Waits for the ad SDK's init, then logs in: after a success with the server's real-name flag,
	 * after a failure without it, and the game goes on without ads.
	 */
	private void startAdsWhenReady() {
		if (!YXSDK.isHasInitSuccess()) {
			if (!SkApi.isInitFinished()) {
				// Polls every 500 ms until the ad SDK's init has ended, with success or not.
				sMainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startAdsWhenReady();
					}
				}, 500);
			} else {
				// The init ended without success: the real-name flag keeps its value, and no ad
				// manager starts.
				SDKMgr.login(this);
			}
			return;
		}
		// Set before the login that follows.
		mIsNeedRealnameLogin = NetAdStrategy.Ins().Is_real_name();
		SDKMgr.login(this);
		LocAdConfig config = new LocAdConfig();
		FrameLayout banner = new FrameLayout(this);
		// The banner container sits at the bottom of the root, over the game view.
		mRoot.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		config.mBannerContainers = new ArrayList<ViewGroup>(Collections.singletonList(banner));
		config.mBannersCoMap = new HashMap<String, Integer>();
		// The placement bannergame maps to index 0, the only container in the list.
		config.mBannersCoMap.put(BANNER_NAME, 0);
		config.mStTimerNamelist = new ArrayList<String>(Collections.singletonList(BANNER_NAME));
		config.mIsPreLoad = true;
		// Given before the ad manager's init, which takes the splash class.
		YXGameSplashAD.setTargetAct(MyMainActivity.class);
		YXAdManager.Ins().init(this, YXGameSplashAD.class, config);
	}

	/** Posts to the main thread; MSG_LOGIN is the game-center login answer. */
	public static void SendMainTHMsg(int what, int arg1, int arg2) {
		sMainHandler.sendMessage(sMainHandler.obtainMessage(what, arg1, arg2));
	}

	public static void exitGame() {
		SDKMgr.exit(sInstance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stMgr.Ins().onResume(this);
		YXAdManager.Ins().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stMgr.Ins().onPause(this);
		YXAdManager.Ins().onPause();
	}
}
