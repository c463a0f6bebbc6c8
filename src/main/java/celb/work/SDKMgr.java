/*
 * Wraps the Xiaomi game-center SDK and the YX ad SDK behind static calls. init registers the app
 * with the platform using the id and key from SDKParam, and initYXSDK starts the ad SDK with its
 * own id and secret. login runs the platform login and passes success to MyMainActivity through
 * its message queue. exit ends the process once the player confirms, and onUserAgreed passes
 * consent on to the platform.
 */
package celb.work;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import celb.utils.MLog;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.YXNetListener;
import com.evmevex.buin.activity.MyMainActivity;

import java.util.List;

public class SDKMgr {

	public static boolean mAdInit = false;

	// 初始化 SDK
	public static void init(Application application) {
		MLog.impo("ads", "SDKMgr init init 11");
		// MI 初始化
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(SDKParam.MI_App_ID);
		appInfo.setAppKey(SDKParam.MI_Appkey);
		// The init result arrives later through this listener, and both callbacks only log, so
		// callers get no signal when init has finished.
		MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
			@Override
			public void finishInitProcess(List<String> permissions,
					int resultCode) {
				MLog.impo("ads", "SDKMgr init finishInitProcess");
			}

			@Override
			public void onMiSplashEnd() {
				MLog.impo("ads", "SDKMgr init onMiSplashEnd");
			}
		});
	}

	public static void initYXSDK(Application application) {
		MLog.impo("ads", "SDKMgr init initYXSDK SDKParam.YXAd_App_ID:"
				+ SDKParam.YXAd_App_ID);
		// The ad SDK's init outcome is only logged under the AdsLog tag; a failure logs its code
		// and message and nothing is retried.
		YXSDK.init(application, SDKParam.YXAd_App_ID, SDKParam.YXAd_AppSecret,
				new YXNetListener() {
					@Override
					public void onSuccess(String s) {
						Log.d("AdsLog", "YXSDK onSuccess:");
					}

					@Override
					public void onFail(YXAdError yxAdError) {
						Log.d("AdsLog",
								"YXSDK init onFail code:"
										+ yxAdError.getErrorCode() + ", errmsg:"
										+ yxAdError.getErrorMsg());
					}
				});
	}

	// 登录
	public static void login(final Activity activity) {
		// 调用登录接口
		MiCommplatform.getInstance().miLogin(activity,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo miAccountInfo) {
						// Going by the log texts, 0 is success, -18006 means a login is already in
						// progress, -12 means the player cancelled, and -102 means failure; any
						// other code is logged as a failure.
						switch (code) {
						case 0: {
							MLog.debug("ads", "SDKMgr login 登陆成功");

							// The uid and session id are read here, but their values are not kept.
							miAccountInfo.getUid();
							miAccountInfo.getSessionId();
							// Success is forwarded to the main activity as message MSG_LOGIN with
							// arguments 1, 1.
							MyMainActivity.SendMainTHMsg(MyMainActivity.MSG_LOGIN, 1, 1);
							break;
						}

						case -18006: {
							MLog.debug("ads", "SDKMgr login 登录操作正在进");
							break;
						}

						case -12: {
							MLog.debug("ads", "SDKMgr login 取消登录");
							//多次提示实名登陆
							if(MyMainActivity.mIsNeedRealnameLogin){
								// When MyMainActivity requires real-name login, a cancelled login
								// is posted back onto the main looper and runs again. It uses
								// MyMainActivity.sInstance rather than the original activity, so
								// the prompt keeps returning until login succeeds or the flag is
								// cleared.
								new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										login(MyMainActivity.sInstance);
									}
								});
							}
							
							
							break;
						}

						case -102: {
							MLog.debug("ads", "SDKMgr login 登陆失败");
							if(MyMainActivity.mIsNeedRealnameLogin){
								// A failed login is retried the same way as a cancelled one, but
								// only while real-name login is required.
								new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										login(MyMainActivity.sInstance);
									}
								});
								
							}
							break;
						}

						default: {
							MLog.debug("ads", "SDKMgr login 登录失败");
							break;
						}
						}
					}
				});


	}

	// 确定退出时结束进程
	public static void exit(final Activity activity) {
		MLog.impo("ads", "SDKMgr exit");
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				// Only code 10001 kills the app's own process; any other code leaves the app
				// running.
				if (code == 10001) {// 确定退出游戏
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});

	}
	
	//通知 SDK 用户已同意
	public static void onUserAgreed(final Activity activity){
		MLog.impo("ads", "SDKMgr onUserAgreed");
		MiCommplatform.getInstance().onUserAgreed(activity);
	}
}
