/*
 * Looks up and drives one shared ad handler per ad type for named ad placements. init registers
 * the handlers: one for inline ads, one for each configured banner container, a preloading or
 * plain reward-video handler chosen by config, and one for splash. getAd turns a unit id into an
 * ad type through YXSDK and returns the matching registered handler. showAd enforces a minimum
 * interval per ad type, records the show time and posts the actual show to the main thread. Splash
 * ads start the splash activity instead. init must run before showAd, isAdReady or
 * gotoSplashActivity, because it sets the activity, main handler and splash class they use.
 */
package com.solvovia.sdk.strategy.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.strategy.data.StAdDataMgr;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import celb.utils.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Used as a lazily created singleton through Ins(), though the public constructor still allows
 * other instances.
 */
public class StAdRegMgr {
    /**
     * Defaults to true and is replaced by the config value in init; it decides which reward-video
     * handler is registered.
     */
    static private boolean mPreLoad = true;
    static private StAdRegMgr mIns = null;
    /**
     * Keys are ad type strings, except banners, which are keyed by the BANNER constant plus "_"
     * and the container index. The same handler instance serves every placement that resolves to
     * its key.
     */
    protected HashMap<String, StYXAdBase> registeredAdBase = new HashMap<String,StYXAdBase>();
    protected Activity mAct;
    protected Handler mMainHandler;
    protected Class<?>  mSplashClass;
    /**
     * Last show time in milliseconds for each ad type; the interval check in showAd only applies
     * once a type has an entry here.
     */
    protected HashMap<String, Long> mMinSpanList = new HashMap<String,Long>();
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    static public StAdRegMgr Ins() {
        if (mIns == null) {
            mIns = new StAdRegMgr();
        }
        return mIns;
    }

    public StAdRegMgr() {
        MLog.impo("ads", "StAdRegMgr StAdRegMgr 11 ");
    }

    public void init(Activity act, Class<?> splashClass) {
        MLog.impo("ads", "StAdRegMgr init 11 ");
        // Clearing here means a re-init forgets earlier show times, so the first show of each type
        // after init is never delayed.
        mMinSpanList.clear();
        mAct = act;
        mSplashClass = splashClass;
        // Bound to the main looper, so posted loads and shows run on the UI thread whatever thread
        // calls showAd or initVideoPreLoad.
        mMainHandler = new Handler(Looper.getMainLooper());
        mPreLoad = StAdDataMgr.Ins().getAdConf().mIsPreLoad;
        registeredAdBase.put(YXAdType.INLINE, new StYXInLine());
        // Adds one banner handler per container, so three containers give the keys BANNER_0,
        // BANNER_1 and BANNER_2 with the BANNER constant as prefix.
        for(int i=0;i< StAdDataMgr.Ins().getAdConf().mBannerContainers.size();i++){
            String bannername = YXAdType.BANNER+"_"+i;
            MLog.impo("ads", "StAdRegMgr init 11 bannername:"+bannername);
            registeredAdBase.put(bannername, new StYXBanner());
        }
        if(mPreLoad){
            MLog.impo("ads", "StAdRegMgr init 11 mPreLoad ture YXAdType.REWARDVIDEO:"+YXAdType.REWARDVIDEO);
            registeredAdBase.put(YXAdType.REWARDVIDEO, new StYXPreLoadRewardVideo());
        }else {
            MLog.impo("ads", "StAdRegMgr init 11 mPreLoad false YXAdType.REWARDVIDEO:"+YXAdType.REWARDVIDEO);
            registeredAdBase.put(YXAdType.REWARDVIDEO, new StYXRewardVideo());
        }


        // TODO 这里增加需要注册支持的广告类型
        registeredAdBase.put(YXAdType.SPLASH, new StYXSplash());

        // Runs after the reward-video handler is registered, so the getAd call inside it can find
        // that handler.
        initVideoPreLoad();

    }
    /**
     * Does nothing unless preloading is on. It scans the strategy map for the first reward-video
     * point whose handler resolves, then posts that handler's init with a null listener and a load
     * to the main thread.
     */
    public void initVideoPreLoad() {
        MLog.debug("ads", "StAdRegMgr initVideoPreLoad 11 ");
        if(mPreLoad){
            Map<String, StAdPoint> itemList = NetAdStrategy.Ins().getStrategyDataMap();
            if (itemList != null){
                for (final String stName :itemList.keySet()) {
                    final StAdPoint adPoint = itemList.get(stName);
                    // The type check uses the point's own type, while the handler lookup below
                    // goes through the unit id.
                    if (adPoint.getAdType().equals(YXAdType.REWARDVIDEO)) {
                        final StYXAdBase yxad = Ins().getAd(adPoint.unit_id, stName);
                        if (yxad != null) {
                            MLog.debug("ads", "StAdRegMgr initVideoPreLoad 66 ");
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    yxad.init(mAct, stName, adPoint, null);
                                    yxad.load();
                                }
                            });
                            // Stops after the first match because all reward-video points share
                            // the single REWARDVIDEO handler.
                            break;
                        } else {
                            MLog.error("ads", "StAdRegMgr initVideoPreLoad yxad == null StName:" + adPoint.name);
                        }
                    }
                }
            }

        }
    }

    /**
     * Banners resolve through the placement-to-banner-name mapping in the config, so different
     * placements can use different containers. Other types resolve by type alone. Returns null
     * when no handler is registered, after logging every registered key.
     */
    public StYXAdBase getAd(String unitId, String stName) {
        MLog.debug("ads", "StAdRegMgr getAd 11 aa StName:"+stName+", unityid:"+unitId);
        String adType = YXSDK.getAdType(unitId);
        if(adType.equals(YXAdType.BANNER)){
            //需要考虑不同展示位置不同的banner
            String bannername = StAdDataMgr.Ins().getAdConf().getBannerNameByStName(stName);
            MLog.debug("ads", "StAdRegMgr getAd 11 StName:"+stName+", bannername:"+bannername);
            if(registeredAdBase.containsKey(bannername))
            {
                MLog.debug("ads", "StAdRegMgr getAd 22 StName:"+stName+", bannername:"+bannername);
                return registeredAdBase.get(bannername);
            }
            else {
                MLog.error("ads", "StAdRegMgr getAd error 33 unityid:"+unitId+", adType:"+adType+", bannername:"+bannername);
                return null;
            }

        }else {
            if(registeredAdBase.containsKey(adType))
            {
                return registeredAdBase.get(adType);
            }
            else {
                MLog.error("ads", "StAdRegMgr getAd error 44 unityid:"+unitId+", adType:"+adType);
                for (Map.Entry<String, StYXAdBase> entry : registeredAdBase.entrySet()) {
                    MLog.error("ads", "StAdRegMgr getAd error 55 unityid:"+unitId + ", adType:" + adType + ", key:" + entry.getKey());
                }
                return null;
            }
        }
    }
    /**
     * Replaces the stored show time for the placement's ad type with span, but only if the type
     * already has an entry. showAd treats the value as a time in milliseconds, so passing 0 makes
     * the next difference equal to the current time and lets the next show through.
     */
    public void setTypeSpanClean(String StName, long span)
    {
        String adType = YXSDK.getAdType(NetAdStrategy.Ins().getItem(StName).unit_id);

        if (mMinSpanList.containsKey(adType)) {
            mMinSpanList.put(adType, span);
        }
    }
    public void showAd(final String StName, final StAdPoint adPoint, final IStAdListener AdListener) {
        MLog.debug("ads", "StAdRegMgr showAd 11 StName:"+StName);

        // A missing unit id returns before any post, so the listener gets no callback.
        if(adPoint.unit_id == null || adPoint.unit_id.isEmpty()){
            MLog.error("ads", "StAdRegMgr showAd error 请填写广告id adPoint.unit_id null or isEmpty ==true StName:" + adPoint.name);
            return;
        }
        final String adType = YXSDK.getAdType(adPoint.unit_id);

        // The config interval is in seconds, which is why it is multiplied by 1000 below.
        int typeMinSpan = StAdDataMgr.Ins().getAdConf().getTypeMinSpan(adType);

        // Skip the ad if the same type was shown less than typeMinSpan seconds ago
        long nowLong = System.currentTimeMillis();
        // For example, with a 30-second interval and a last show 20000 ms ago, 20000 < 30000 and
        // the request is dropped without calling the listener.
        if (mMinSpanList.containsKey(adType)) {
            long diffcount = nowLong - mMinSpanList.get(adType);
            MLog.debug("ads", "StAdRegMgr showAd 33 11 adType:"+adType+", diffcount:"+diffcount+", TypeMinSpan:"+typeMinSpan);
            if (diffcount < typeMinSpan * 1000) {

                MLog.debug("ads", "StAdRegMgr showAd 33 22 adType:"+adType+", diffcount:"+diffcount+", TypeMinSpan:"+typeMinSpan);

                MLog.error("ads", "StAdRegMgr showAd 44 间隔太短不显示 StName:" + adPoint.name + ", diffcount:" + diffcount);
                return;
            }
        }

       final StYXAdBase yxad = Ins().getAd(adPoint.unit_id, StName);
        if (yxad != null)
        {
            MLog.debug("ads", "StAdRegMgr showAd 66 ");
            MLog.debug("ads", "StAdRegMgr showAd 77 adType:"+adType);

            // The time is recorded before the posted show runs and whatever its result, so a show
            // that fails still starts the interval.
            mMinSpanList.put(adType, nowLong);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Splash ads skip the handler and open the splash activity, which receives
                    // only the placement name.
                    if(adType.equals(YXAdType.SPLASH)){
                        MLog.debug("ads", "StAdRegMgr showAd show 88 11 adType:"+adType+", StName:"+StName);
                        gotoSplashActivity(adPoint);
                    }else {
                        MLog.impo("ads", "StAdRegMgr showAd show 88 32 adType:"+adType+", StName:"+StName);
                        // init is called before every show so the handler reports to this caller's
                        // listener. The preloading handler keeps its existing ad and only swaps
                        // the listener.
                        yxad.init(mAct,StName, adPoint,AdListener);
                        yxad.show(StName, adPoint);
                    }
                }
            });
        }
        else {
            MLog.error("ads", "StAdRegMgr showAd yxad == null StName:" + adPoint.name);
        }
        MLog.debug("ads", "StAdRegMgr showAd 99 ");
    }

    /**
     * Answers on the caller's thread. With the preloading handler, a false result also starts a
     * load.
     */
    public boolean isAdReady(String StName, StAdPoint adPoint) {
        MLog.debug("ads", "StAdRegMgr isAdReady 11");
        if(adPoint.unit_id == null || adPoint.unit_id.isEmpty()){
            MLog.error("ads", "StAdRegMgr isAdReady error 请填写广告id adPoint.unit_id null or isEmpty ==true StName:" + adPoint.name);
            return false;
        }
        MLog.debug("ads", "StAdRegMgr isAdReady 22");
        final StYXAdBase yxad = Ins().getAd(adPoint.unit_id, StName);
        if (yxad != null) {
            return yxad.isReady();
        } else {
            MLog.error("ads", "StAdRegMgr isAdReady yxad == null StName:" + adPoint.name);
            return false;
        }
    }
    /**
     * Passes the placement name as the "stName" extra to the splash class given to init, and
     * starts it from the stored activity.
     */
    public void gotoSplashActivity(StAdPoint adPoint) {
        //创建intent对象
        MLog.debug("ads", "StAdRegMgr gotoSplashActivity name:" + adPoint.name);
        MLog.debug("ads", "StAdRegMgr gotoSplashActivity unit_id:" + adPoint.unit_id);
        MLog.debug("ads", "StAdRegMgr gotoSplashActivity is_native:" + adPoint.mistouch);
        Intent intent = new Intent(mAct, mSplashClass);
        Bundle bundle=new Bundle();
        bundle.putString("stName", adPoint.name);
        intent.putExtras(bundle);
        mAct.startActivity(intent);
    }
}
