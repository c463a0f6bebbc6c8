/*
 * Shows a splash ad and then opens the activity class set through setTargetAct. onCreate takes the
 * ad slot name from the launching intent's extras and requests the ad, or goes straight to the
 * target when there are no extras. Ad dismissal and ad error both end in goToMainActivity, which
 * starts the target and finishes this screen. Show and click events are reported to GameApi.
 * Lifecycle callbacks are forwarded to the ad object once it exists.
 */
package com.evmevex.buin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import celb.work.GameApi;

import com.solvovia.sdk.yxads.osk.Listener.YXSplashADListener;
import com.solvovia.sdk.yxads.osk.api.YXSplash;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import celb.utils.MLog;

import java.util.HashMap;

public class YXGameSplashAD extends Activity {
	/**
	 * Static, so setTargetAct must run before this activity can navigate, because goToMainActivity
	 * builds its Intent from this field.
	 */
	protected static Class<?> mTargetAct;
	protected YXSplash mAd;
	protected String stName="splashgame";
	protected boolean mIsADClick = false;
	protected boolean mIsADExposure = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("AdsLog","GameSplashActivity onCreate ");
		
		Bundle bd=this.getIntent().getExtras();
		if(bd!=null) {
			// Replaced with the "stName" extra; Bundle.getString gives null when that key is
			// absent.
			stName = bd.getString("stName");
		}else{
			MLog.error("AdsLog", "GameSplashActivity onCreate bundle == null");	
			// With no extras there is no slot name, so the ad is skipped and return keeps
			// fetchSplashAD from running.
			goToMainActivity();
			return;
		}
				
		fetchSplashAD();

	}

	public static void setTargetAct(Class<?> clz) {
		mTargetAct = clz;
	}



	/**
	 * 跳转到主页
	 */
	protected void goToMainActivity() {
		Log.d("AdsLog", "GameSplashActivity goToMainActivity ");
		
		Intent intent = new Intent(this,mTargetAct);
		this.startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back in the target does
		// not return here.
		this.finish();
		
		
	}
	/**
	 * 拉取广告
	 */
	protected void fetchSplashAD() {
		Log.d("AdsLog", "GameSplashActivity fetchSplashAD 11");
		// Kept in mAd so the lifecycle overrides below can forward their calls to it.
		mAd = new YXSplash(YXGameSplashAD.this, this.stName,
				new YXSplashADListener() {
					@Override
					public void onADDismissed() {
						Log.d("AdsLog",
								"GameSplashActivity SplashAD onADDismissed:");
						goToMainActivity();
					}

					@Override
					public void onADError(YXAdError error) {

						Log.d("AdsLog",
								"GameSplashActivity SplashAD onNoAD: errcode:" + error.getErrorCode() + " errmsg:"
										+ error.getErrorMsg());
						// Errors lead to the same navigation as dismissal, so the game opens
						// whether or not an ad appeared.
						goToMainActivity();
					}

					@Override
					public void onADShow() {
						Log.d("AdsLog", "GameSplashActivity onADShow:");

						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("event_type", "splash_ad_show");
						GameApi.doOnEventObject("user_active", params);

					}

					@Override
					public void onADClick() {
						Log.d("AdsLog", "GameSplashActivity onADClick:");

						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("event_type", "splash_ad_click");
						GameApi.doOnEventObject("user_active", params);

					}

					@Override
					public void onADTick(long millisUntilFinished) {
						Log.d("AdsLog",
								"GameSplashActivity SplashAD onADTick: " + millisUntilFinished);
						YXGameSplashAD.this.mIsADClick = true;
					}

					@Override
					public void onADExposure() {
						Log.d("AdsLog",
								"GameSplashActivity SplashAD onADExposure:");
						YXGameSplashAD.this.mIsADExposure = true;
					}
				}, 2);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// mAd stays null when onCreate returned early, hence this check in each forwarding method.
		if (mAd != null) {
			mAd.onStop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAd != null) {
			mAd.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAd != null) {
			mAd.onResume();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAd != null) {
			mAd.onDestroy();
		}

	}

	// Block the back and home keys while the splash ad is shown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
