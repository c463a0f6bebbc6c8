/*
 * Runs the SDK's startup in stages and offers static lookups on the loaded strategy data. init
 * reads app_id and secret_key from local app data and hands them to initWithKeys, which checks
 * them, loads ConfigStore and local data, reports status and requests ad info over the network. If
 * the response parses as a success, initSdk runs on the main thread and starts the MI mediation
 * SDK, and its outcome reaches the caller's listener. Every caller shares the static flags
 * initInProgress, initFinished and initSuccess; once initSuccess is set, later init calls skip the
 * work and report success.
 */
package com.solvovia.sdk.yxads.sk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.solvovia.sdk.yxads.util.DeviceInfo;
import com.solvovia.sdk.yxads.callback.HttpClient;
import com.solvovia.sdk.yxads.callback.SdkInitCallback;
import com.solvovia.sdk.yxads.util.log.AdLog;
import com.solvovia.sdk.yxads.base.report.AdStatusReporter;
import com.solvovia.sdk.yxads.osk.common.YXAdContanst;
import com.solvovia.sdk.yxads.osk.common.YXAdErrCode;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.YXNetListener;
import com.solvovia.sdk.yxads.osk.common.type.YXAdSDKType;
import com.solvovia.sdk.yxads.sk.data.ApkDataManager;
import com.solvovia.sdk.yxads.sk.data.ConfigStore;
import com.solvovia.sdk.yxads.sk.data.PointStore;
import com.solvovia.sdk.yxads.sk.data.SdkData;
import com.solvovia.sdk.yxads.sk.data.point.AdPlatformConfig;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import com.solvovia.sdk.yxads.sk.net.AdInfoRequester;
import com.solvovia.sdk.yxads.sk.net.DataParser;

import java.util.Map;

public class SkApi {
    /**
     * Set true when an attempt ends after the local data check, whether it failed or succeeded;
     * the null and empty-key returns leave it unchanged.
     */
    public static boolean initFinished = false;
    public static boolean initInProgress = false;
    /**
     * Set only in the final SdkInitCallback.onSuccess; later init and initWithKeys calls check it
     * to return early.
     */
    public static boolean initSuccess = false;

    public static void init(final Context cxt, final YXNetListener listener) {
        // A null context or listener returns with only a log line, and no listener is called.
        if (cxt == null) {
            AdLog.error("init", "SkApi init  cxt == null 11");
            return;
        }

        if (listener == null) {
            AdLog.error("init", "SkApi init  listener == null 11");
            return;
        }
        initInProgress = true;

        // After a successful init, the listener is answered at once and local data is not loaded
        // again.
        if (SkApi.initSuccess) {
            listener.onSuccess("success");
            return;
        }
        boolean sdkinit = ApkDataManager.getInstance().init(cxt);

        if (!sdkinit) {
            AdLog.error("net", "SkApi init onFail 11 APKData本地初始化失败");
            initFinished = true;
            initInProgress = false;
            listener.onFail(new YXAdError(YXAdErrCode.initParseCode_3, "YXSDK init onFail ========= error !!!!!!!!!" +
                    "  APKData本地初始化失败"));
        } else {
            String new_app_id = ApkDataManager.getInstance().getAppId();
            String new_secret_key = ApkDataManager.getInstance().getSecretKey();
            // The keys come from the local data just loaded; initWithKeys checks them and reports
            // an empty one as a failure.
            initWithKeys(cxt, new_app_id, new_secret_key, listener);

        }

    }

    public static void initWithKeys(final Context cxt, final String app_id,final String secret_key, final YXNetListener listener) {
        AdLog.debug("net", "YXSDK SDK_VERSION:" + YXAdContanst.SDK_VERSION);
        if (cxt == null) {
            AdLog.error("init", "SkApi init  cxt == null 22");
            return;
        }

        if (listener == null) {
            AdLog.error("init", "SkApi init  listener == null 22");
            return;
        }


        // Empty keys fail before initInProgress is set, so the flags keep their earlier values.
        if (app_id == null || app_id.isEmpty()) {
            AdLog.error("init", "SkApi init  app_id 空");
            listener.onFail(new YXAdError(YXAdErrCode.initParseCode_4, "YXSDK init onFail ========= error !!!!!!!!!" +
                    " app_id 参数为空"));
            return;
        }

        if (secret_key == null || secret_key.isEmpty()) {
            AdLog.error("init", "SkApi init  secret_key 空");
            listener.onFail(new YXAdError(YXAdErrCode.initParseCode_5, "YXSDK init onFail ========= error !!!!!!!!!" +
                    " secret_key 参数为空"));
            return;
        }

        initInProgress = true;

        // HttpClient.init runs on every call that passes the key checks, even when init has
        // already succeeded.
        HttpClient.init();
        if (initSuccess) {
            listener.onSuccess("success");
            return;
        }
        ConfigStore.getInstance().init(cxt);
        ConfigStore.getInstance().load(cxt);

        AdLog.debug("net", "SkApi init 22 APKData init 22 ");
        boolean sdkinit = ApkDataManager.getInstance().init(cxt);
        AdLog.debug("net", "SkApi init 22 APKData init 33 ");
        if (!sdkinit) {
            AdLog.error("net", "SkApi init onFail 11 APKData本地初始化失败");
            initFinished = true;
            initInProgress = false;
            listener.onFail(new YXAdError(YXAdErrCode.initParseCode_3, "YXSDK init onFail ========= error !!!!!!!!!" +
                    "  APKData本地初始化失败"));
        } else {
            AdStatusReporter.report(cxt, "");
            ApkDataManager.getInstance().setKeys(app_id, secret_key);

            // The network failure and parse failure paths post the listener call to the main
            // Looper; the success path runs initSdk there, and the listener is then called from
            // inside SdkInitCallback.
            AdInfoRequester.requestAdsInfo(cxt, app_id, secret_key, ApkDataManager.getInstance().getPackageName(), new YXNetListener() {
                @Override
                public void onFail(final YXAdError err) {
                    AdLog.debug("net", "SkApi init onFail 11 err:" + err.toString());
                    // The flags change on the callback's own thread before the posted listener
                    // call runs, so isInitFinished can read true a moment before onFail arrives.
                    initFinished = true;
                    initInProgress = false;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AdStatusReporter.report(cxt, "", 1);
                            listener.onFail(err);
                        }
                    });

                }

                @Override
                public void onSuccess(final String response) {
                    // The parse result is an error object even on success; a code equal to
                    // msgretcode_1 (0 unless assigned elsewhere) means success.
                    final YXAdError parseErr = DataParser.parseInitResponse(response);
                    if (parseErr.getErrorCode() == YXAdErrCode.msgretcode_1) {
                        AdLog.debug("net", "SkApi init onSuccess 11");
                        // 在主线程初始化各广告平台SDK
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                initSdk(cxt, new SdkInitCallback() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        // This path leaves initSuccess false, so a later init call
                                        // repeats the whole sequence, including the network
                                        // request.
                                        AdLog.debug("net", "SkApi init Fail 33 err:" + msg.toString());
                                        initFinished = true;
                                        initInProgress = false;

                                        AdStatusReporter.report(cxt, "", 1);
                                        listener.onFail(new YXAdError(code,msg));

                                    }

                                    @Override
                                    public void onSuccess(String adPlatform) {
                                        // All three flags are set before the listener runs, so
                                        // isHasInitSuccess already returns true inside the
                                        // caller's onSuccess.
                                        initInProgress = false;
                                        initFinished = true;
                                        initSuccess = true;
                                        AdStatusReporter.report(cxt, "", 1);
                                        listener.onSuccess("success");
                                    }
                                });


                            }
                        });

                    } else {
                        AdLog.debug("net", "SkApi init Fail 22 err:" + parseErr.toString());
                        initFinished = true;
                        initInProgress = false;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AdStatusReporter.report(cxt, "", 1);
                                listener.onFail(parseErr);
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Only the MI entry decides the result; enabled TT, GDT and KS entries are only logged. A
     * missing or disabled MI entry sends initSDK_9 with an empty message to callback.onError.
     * Otherwise MiMoNewSdk.init runs with debug and staging turned off, and its listener passes
     * onSuccess through as callback.onSuccess and onFailed as callback.onError with the same code.
     */
    private static void initSdk(Context cxt, SdkInitCallback callback) {
        AdLog.info("init", "SkApi initSdk 1");
        AdPlatformConfig adPlatformConfig = PointStore.getInstance().getPoint(YXAdSDKType.TT);
        if (adPlatformConfig != null) {
            if (adPlatformConfig.isEnabled()) {
                AdLog.info("init", "SkApi initSdk ttSDK init：app_id:" + adPlatformConfig.appId);
            }
        }

        adPlatformConfig = PointStore.getInstance().getPoint(YXAdSDKType.GDT);
        if (adPlatformConfig != null) {
            if (adPlatformConfig.isEnabled()) {
                AdLog.info("init", "SkApi initSdk gdtSDK init：app_id:" + adPlatformConfig.appId);
            }
        }

        adPlatformConfig = PointStore.getInstance().getPoint(YXAdSDKType.KS);
        if (adPlatformConfig != null) {
            if (adPlatformConfig.isEnabled()) {
                AdLog.info("init", "SkApi initSdk ksSDK init：app_id:" + adPlatformConfig.appId);
            }
        }

        adPlatformConfig = PointStore.getInstance().getPoint(YXAdSDKType.MI);
        if (adPlatformConfig != null) {
            if (adPlatformConfig.isEnabled()) {
                // The app name is read through the application context, and the failure code i is
                // both reported and used as the YXAdError code.
                MiMoNewSdk.init(cxt,
                        adPlatformConfig.appId,
                        DeviceInfo.getAppName(cxt.getApplicationContext()),
                        new MIMOAdSdkConfig.Builder()
                                .setDebug(false)
                                .setStaging(false)
                                .build(),
                        new IMediationConfigInitListener() {
                            @Override
                            public void onSuccess() {
                                AdLog.debug("", "mediation config init success");
                                AdStatusReporter.report(cxt, "");
                                callback.onSuccess("");
                            }

                            @Override
                            public void onFailed(int i) {
                                AdLog.debug("", "MiMoNewSdk mediation config init onFailed i:" + i);
                                AdStatusReporter.report(cxt, "" + i);
                                callback.onError(i, "MiMoNewSdk mediation config init onFailed i: " + i);
                            }
                        });
            } else {
                callback.onError(YXAdErrCode.initSDK_9, "");
            }
        } else {
            callback.onError(YXAdErrCode.initSDK_9, "");
        }
    }

    /**
     * 根据策略ID， 查询当前ID有效否
     *
     * @param st_id
     * @return
     */
    public static boolean isAdPointValid(String st_id) {
        return SdkData.getInstance().isPointEnabled(st_id);
    }

    /**
     * 根据广告类型，判断该类型是否申请成功，具备广告播放条件
     *
     * @param adtype
     */
    public static boolean isAdTypeValid(String adtype) {
        return SdkData.getInstance().isAdTypeValid(adtype);
    }

    /**
     * 判断init是否结束
     *
     * @return
     */
    public static boolean isInitFinished() {
        // True once an attempt has ended past the local data check, even on failure; isInitSuccess
        // tells whether it worked.
        return initFinished;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * 策略ID所对应的adtype
     *
     * @param st_id
     * @return
     */
    public static String getAdType(String st_id) {
        return SdkData.getInstance().getPointType(st_id);
    }

    /**
     * 策略ID所对应的广告位的 ext 字段
     *
     * @param key
     * @return
     */
    public static String getExtValue(String key) {
        return SdkData.getInstance().getExtValue(key);
    }

    public static boolean isRealName() {
        return PointStore.getInstance().isRealName();
    }

    /**
     * 策略ID所对应的策略数据
     *
     * @param st_id
     * @return
     */
    public static StAdPoint getStrategyData(String st_id) {
        // NetAdStrategy treats a null result as no strategy for the position, so canShowAds and
        // isShowAds then return false.
        return PointStore.getInstance().getAdPoint(st_id);
    }

    public static Map<String, StAdPoint> getStrategyDataMap() {
        return PointStore.getInstance().getAdPoints();
    }

}
