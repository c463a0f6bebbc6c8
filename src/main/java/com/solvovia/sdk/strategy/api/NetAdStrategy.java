/*
 * Lazily created singleton that forwards ad strategy queries to YXSDK by position name and logs
 * each one. canShowAds checks only that strategy data exists, while isShowAds also asks that
 * data's own isShowAds. getItem returns the data or null, and getAdType turns a missing entry into
 * an empty string.
 */
package com.solvovia.sdk.strategy.api;

import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;
import celb.utils.MLog;

import java.util.Map;

/**
 * 广告策略
 */
public class NetAdStrategy {
    private NetAdStrategy() {
    }

    private static NetAdStrategy mIns;

    public static NetAdStrategy Ins() {
        if (mIns == null) {
            mIns = new NetAdStrategy();
        }

        return mIns;
    }

    public boolean Is_real_name() {
        return YXSDK.is_real_name();
    }

    /**
     * 根据key查询ad配置信息中的ext字段信息（String）
     * @param key
     * @return
     */
    public String getExtValue(String key){return YXSDK.getExtValue(key);}

    /**
     * True whenever any strategy data exists for posName, whatever that data's own show flag says;
     * isShowAds is the stricter check.
     */
    public boolean canShowAds(String posName) {
        MLog.info("", " NetAdStrategy canShowAds 11 posName："+posName);
        if(YXSDK.getStrategyData(posName) != null){
            MLog.info("", " NetAdStrategy canShowAds 22 ret：true");
            return true;
        }else {
            MLog.info("", " NetAdStrategy canShowAds 22 ret：false");
            return false;
        }
    }

    /**
     * 查询 StAdPoint， 判断是否可以显示广告
     * @param posName
     * @return
     */
    public boolean isShowAds(String posName){
        MLog.info("", " NetAdStrategy isShowAds 11 posName："+posName);
        // flg stays false when there is no entry, so an unknown position never shows.
        boolean flg = false;
        StAdPoint stPoint = YXSDK.getStrategyData(posName);
        if(stPoint!= null){
            flg = stPoint.isShowAds();
            MLog.info("", " NetAdStrategy isShowAds 22 ret："+flg);
            return flg;
        }else {
            MLog.info("", " NetAdStrategy isShowAds 33 ret："+flg);
        }

        return flg;

    }

    /**
     * 根据广告位名称，返回相应信息
     * @param posName
     * @return
     */
    public StAdPoint getItem(String posName){
        // A missing entry is logged at debug level and returned as null;
        // LocAdConfig.initTypeMinSpan relies on that null to keep its defaults.
        StAdPoint stPoint = YXSDK.getStrategyData(posName);
        if(stPoint==null){
            MLog.debug("", " NetAdStrategy getItem  stPoint == null posName："+posName);
        }else {
            MLog.info("", " NetAdStrategy getItem 22 stPoint != null posName:"
                    +posName+" mistouch:"+stPoint.mistouch);
        }

        return stPoint;
    }

    public Map<String,StAdPoint> getStrategyDataMap(){
        return  YXSDK.getStrategyDataMap();
    }

    /**
     * Returns an empty string rather than null for an unknown position, so callers can compare the
     * result without a null check.
     */
    public String getAdType(String posName) {
        StAdPoint stPoint = this.getItem(posName);
        if (stPoint != null) {
            return stPoint.getAdType();
        }else {
            MLog.debug("", " NetAdStrategy getAdType  stPoint == null posName："+posName);
        }
        return "";
    }
}
