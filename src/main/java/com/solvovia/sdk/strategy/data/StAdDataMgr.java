/*
 * Singleton that holds the LocAdConfig for the strategy code; the config sits in a static field,
 * so every reader shares it.
 */
package com.solvovia.sdk.strategy.data;

import com.solvovia.sdk.strategy.api.LocAdConfig;

/**
 *策略的数据
 */
public class StAdDataMgr {

    private StAdDataMgr(){

    }

    private static StAdDataMgr mIns;
    private static LocAdConfig mLocAdConf;

    public static StAdDataMgr Ins(){
        if(mIns == null){
            mIns = new StAdDataMgr();
        }

        return mIns;
    }

    /**
     * conf must not be null; initTypeMinSpan runs at once, so any span entry absent from the
     * strategy data at this point stays 5.
     */
    public void setAdConf(LocAdConfig conf){
        mLocAdConf = conf;

        mLocAdConf.initTypeMinSpan();
    }

    public LocAdConfig getAdConf(){
        return mLocAdConf;
    }





}
