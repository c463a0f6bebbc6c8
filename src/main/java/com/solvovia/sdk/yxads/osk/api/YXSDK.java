/*
 * Static public entry point that forwards each call unchanged to SkApi. The two init overloads
 * differ in where the keys come from: one takes app_id and secret_key directly, and the other lets
 * SkApi read them from locally loaded app data. Queries on ad points, ad types, ext values,
 * real-name status and strategy data all delegate to SkApi.
 */
package com.solvovia.sdk.yxads.osk.api;

import android.content.Context;

import com.solvovia.sdk.yxads.osk.common.YXNetListener;
import com.solvovia.sdk.yxads.sk.core.SkApi;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;

import java.util.Map;

public class YXSDK {


    public static void init(Context cxt, String app_id,String secret_key, YXNetListener listener) {
        SkApi.initWithKeys(cxt,app_id,secret_key,listener);
    }

    // 直接在壳里面配置密钥方式
    public static void init(Context cxt, YXNetListener listener) {
        SkApi.init(cxt,listener);
    }

    /**
     * 根据策略ID， 查询当前ID有效否
     * @param st_id
     * @return
     */
    public static boolean isAdPointValid(String st_id){
       return SkApi.isAdPointValid(st_id);
    }

    /**
     * 根据广告类型，判断该类型是否申请成功，具备广告播放条件
     * @param adtype
     */
    public static boolean isAdTypeValid(String adtype){
        return SkApi.isAdTypeValid(adtype);
    }

    /**
     * 策略ID所对应的adtype
     * @param st_id
     * @return
     */
    public static String getAdType(String st_id){
        return  SkApi.getAdType(st_id);
    }

    /**
     * 策略ID所对应的广告位的 ext 字段
     * @param key
     * @return
     */
    public static String getExtValue(String key){
        return SkApi.getExtValue(key);
    }

    public static boolean is_real_name(){return SkApi.isRealName();}
    /**
     * True only after SkApi's whole init, including the ad platform SDK step, has succeeded.
     */
    public static boolean isHasInitSuccess(){
        return SkApi.isInitSuccess();
    }

    /**
     * 策略ID所对应的策略数据
     * @param st_id
     * @return
     */
    public static StAdPoint getStrategyData(String st_id){
        return SkApi.getStrategyData(st_id);
    }

    public static Map<String,StAdPoint> getStrategyDataMap(){
        return SkApi.getStrategyDataMap();
    }
}
