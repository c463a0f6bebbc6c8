/*
 * Holds the host's local ad settings: timer names, inline and banner container views, a map from
 * strategy names to banner indexes, preload flags, and a minimum span for each ad type.
 * initTypeMinSpan reads four span entries through NetAdStrategy and stores them by ad type, using
 * 5 for any entry that is missing. getTypeMinSpan reads those values back and also returns 5 for
 * an unknown type or before init has run. The banner lookups turn a strategy name into a container
 * or a banner name through the index stored in mBannersCoMap.
 */
package com.solvovia.sdk.strategy.api;

import android.view.ViewGroup;

import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import celb.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocAdConfig {
    /**
     * Timer计时的名称列表
     */
    public List<String> mStTimerNamelist;
    public ViewGroup mInLineContainer;
    public List<ViewGroup> mBannerContainers;
    /**
     * Maps a strategy name to an index into mBannerContainers, and the same index forms the banner
     * name.
     */
    public Map<String, Integer> mBannersCoMap;

    public boolean mIsPreLoad = false;
    public int mPreLoadTimerSpan = 30;

    /**
     * 存放timespace的Map，key=adType, value=timespace
     */
    private Map<String, Integer> mTypeMinSpanMap;
    /**
     * StAdDataMgr.setAdConf calls this, so any span entry missing from the strategy data at that
     * moment stays 5 for its type; calling it again rebuilds the map from the current data.
     */
    public void initTypeMinSpan(){
        if (mTypeMinSpanMap == null) {
            mTypeMinSpanMap = new HashMap<>();
        }

        int  bannerTimeSpace =5;
        int  inlineTimeSpace =5;
        int  splashTimeSpace =5;
        int  rewardvideoTimeSpace =5;

        StAdPoint bpoint = NetAdStrategy.Ins().getItem("bannerTimeSpace");
        if(bpoint != null){
            bannerTimeSpace = bpoint.period_time;
        }

        StAdPoint ipoint = NetAdStrategy.Ins().getItem("inlineTimeSpace");
        if(ipoint != null){
            inlineTimeSpace = ipoint.period_time;
        }

        StAdPoint spoint = NetAdStrategy.Ins().getItem("splashTimeSpace");
        if(spoint != null){
            splashTimeSpace = spoint.period_time;
        }

        StAdPoint rpoint = NetAdStrategy.Ins().getItem("rewardVideoTimeSpace");
        if(rpoint != null){
            rewardvideoTimeSpace = rpoint.period_time;
        }

        MLog.debug("", "LocAdConfig initTypeMinSpan bannerTimeSpace:"+bannerTimeSpace +
                ", inlineTimeSpace:"+inlineTimeSpace +
                ", splashTimeSpace:"+splashTimeSpace+
                ", rewardvideoTimeSpace:"+rewardvideoTimeSpace);

        // Clearing first makes a rerun replace the old values rather than mix with them.
        mTypeMinSpanMap.clear();
        mTypeMinSpanMap.put(YXAdType.BANNER, bannerTimeSpace);
        mTypeMinSpanMap.put(YXAdType.INLINE, inlineTimeSpace);
        mTypeMinSpanMap.put(YXAdType.SPLASH, splashTimeSpace);
        mTypeMinSpanMap.put(YXAdType.REWARDVIDEO, rewardvideoTimeSpace);



    }
    public int getTypeMinSpan(String adType){
        if(mTypeMinSpanMap != null && mTypeMinSpanMap.containsKey(adType)){
            // Only initTypeMinSpan writes to this private map and it stores plain ints, so
            // unboxing here never meets a null.
            return mTypeMinSpanMap.get(adType);
        }

        int valDef = 5;
        MLog.error("", "LocAdConfig getTypeMinSpan can't find adtype:"+adType);
        return valDef;
    }


    /**
     * Returns null when the list or the map is unset, when the name is unknown, or when the mapped
     * index is past the end; for example, index 2 with two containers gives null.
     */
    public ViewGroup getBannerContainerByStName(String stName){
        if(mBannerContainers != null && mBannersCoMap != null && mBannersCoMap.containsKey(stName)){
            int index = mBannersCoMap.get(stName);
            if(index < mBannerContainers.size()){
                return mBannerContainers.get(index);
            }
        }

        return null;
    }

    /**
     * Does not need the container list; an unknown name falls back to index 0, while a name mapped
     * to 1 gives BANNER + "_1".
     */
    public String getBannerNameByStName(String stName){
        if(mBannersCoMap != null && mBannersCoMap.containsKey(stName)){
            int index = mBannersCoMap.get(stName);
            return YXAdType.BANNER+"_"+index;
        }

        return YXAdType.BANNER+"_0";
    }
}
