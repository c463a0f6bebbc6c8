/*
 * Lazily created singleton facade over YXAdManagerBase. Each override only calls the base version,
 * including the lifecycle methods onStart, onPause, onResume and onStop. canShow is the one
 * addition, and it forwards to NetAdStrategy.canShowAds.
 */
package com.solvovia.sdk.strategy.api;

import android.app.Activity;

import com.solvovia.sdk.strategy.adLogic.YXAdManagerBase;
import com.solvovia.sdk.strategy.data.IStAdListener;

public class YXAdManager extends YXAdManagerBase{
    private static YXAdManager mIns;
    private YXAdManager(){

    }
    public static YXAdManager Ins(){
        if(mIns == null){
            mIns = new YXAdManager();
        }

        return mIns;
    }

    @Override
    public void init(Activity activity, Class<?> cls, LocAdConfig adConf) {
        super.init(activity, cls, adConf);
    }

    /**
     * Checks only that strategy data exists for posName; whether an ad is loaded is reported
     * separately by isAdReady.
     */
    public boolean canShow(String posName){
        return NetAdStrategy.Ins().canShowAds(posName);
    }

    @Override
    public boolean isAdReady(String posName) {
        return super.isAdReady(posName);
    }

    @Override
    public void showAd(String posName, String param, String log, IStAdListener cb) {
        super.showAd(posName, param, log, cb);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
