/*
 * Parses the init response string and fills the SDK's global stores from it. parseInitResponse
 * reads "code" and "msg", records them in SdkData, and on code 0 passes the "lists", "others" and
 * "strategies" strings of "data" to fastjson-based parsers that fill SdkData and PointStore. The
 * returned YXAdError acts as a status: msgretcode_1 on success, the server's own code and message
 * when it is nonzero, initParseCode_2 when lists or others are too short, and initParseCode_1 with
 * the input length when parsing throws. Failures in parseSkPoints and parseExtends reach
 * parseInitResponse's catch blocks, while parseSkStrategies catches its own and returns null.
 */
package com.solvovia.sdk.yxads.sk.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvovia.sdk.yxads.util.log.AdLog;
import com.solvovia.sdk.yxads.osk.common.YXAdErrCode;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.sk.data.PointStore;
import com.solvovia.sdk.yxads.sk.data.SdkData;
import com.solvovia.sdk.yxads.sk.data.point.json.ExtendsData;
import com.solvovia.sdk.yxads.sk.data.point.json.JSkPoint;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

    public static YXAdError parseInitResponse(String strdata){
        try {
            JSONObject respObj = new JSONObject(strdata);
            // optInt yields 0 when "code" is missing, so such a reply takes the success branch and
            // then fails at getJSONObject if "data" is also absent.
            int resCode = respObj.optInt("code");
            String strResMsg = respObj.optString("msg");
            AdLog.d("DataParse", "" + resCode + ", strResMsg:" + strResMsg);
            // The server result is stored before branching, so SdkData holds it even when the code
            // signals failure.
            SdkData.getInstance().setResult(resCode,strResMsg);
            if (resCode == 0) {
                JSONObject obj_data = respObj.getJSONObject("data");
                String strADlist = obj_data.optString("lists");
                String strextends = obj_data.optString("others");
                // optString gives an empty string for a missing key, so absent or near-empty
                // sections, with lists under 30 characters or others under 5, count as not
                // configured and stop parsing.
                if(strADlist.length()<30 || strextends.length()<5){
                    AdLog.e("DataParse", "mos本地 初始化" + " ========= error !!!!!!!!!  后台未配置 所有sdk 参数 11 strdata.length() < 20");
                    return new YXAdError(YXAdErrCode.initParseCode_2, "mos本地 初始化" + " ========= error !!!!!!!!!  后台未配置 所有sdk 参数 11 strdata.length() < 20");
                }

                // The lists string is logged in 2048-character chunks; for 5000 characters the
                // loop logs 0–2048 and 2048–4096, leaving length 904 and countI 4096, and the line
                // after the loop logs the final 904 characters.
                int limitLength = 2048;
                int length = strADlist.length();
                int countI = 0;
                while (limitLength < length) {
                    AdLog.d("DataParse", "mos本地 初始化" + " strResCode != 0 11 strADlist:" + strADlist.substring(countI, countI + limitLength));
                    length -= limitLength;
                    countI += limitLength;
                }
                AdLog.d("DataParse", "mos本地 初始化" + " strResCode != 0 11 strADlist:" + strADlist.substring(countI, countI + length));
                AdLog.d("DataParse", "mos本地 初始化" + " strResCode != 0 22 strextends:" + strextends);
                // Points are parsed before extends, and both before the real-name flag and
                // strategies; an exception in either skips everything after it and returns
                // initParseCode_1.
                parseSkPoints(strADlist);
                parseExtends(strextends);

                //是否实名
                final boolean isRealName = obj_data.optBoolean("is_real_name");
                PointStore.getInstance().setRealName(isRealName);

                String strategies = obj_data.optString("strategies");
                // A strategies string of 5 characters or fewer is only logged, and the method
                // still returns success.
                if(strategies == null||strategies.isEmpty()||strategies.length()<=5){
                    AdLog.e("DataParse", "mos本地 初始化" + " ========= error 232 !!!!!!!!!  后台未配置 策略");
                } else {
                    parseSkStrategies(strategies);
                }
                length = strategies.length();
                countI = 0;
                while (limitLength < length) {
                    AdLog.d("DataParse", "mos本地 初始化" + " strResCode != 0 33 strategies:" + strategies.substring(countI, countI + limitLength));
                    length -= limitLength;
                    countI += limitLength;
                }
                AdLog.d("DataParse", "mos本地 初始化" + " strResCode != 0 33 strategies:" + strategies.substring(countI, countI + length));
                return new YXAdError(YXAdErrCode.msgretcode_1, "Parse Success");
            } else {
                AdLog.e("DataParse", "mos本地 初始化" + " strResCode != 0 strResMsg:" + strResMsg);
                // A nonzero server code is passed through unchanged as the error code, with the
                // server's message.
                return new YXAdError(resCode, strResMsg);
            }
        } catch (JSONException e) {
            AdLog.e("DataParse", "mos本地 初始化" + " JSONException 11 zz 解析网络数据json失败 数据长度 Exception e:" + e.getStackTrace());
            int Lens = strdata.length();
            AdLog.e("DataParse", "" + Lens);
            // The error carries only the length of the input, not its content.
            YXAdError err = new YXAdError(YXAdErrCode.initParseCode_1,"" + Lens);
            e.printStackTrace();
            return err;
        } catch (Exception e) {
            AdLog.e("DataParse", "mos本地 初始化" + "Exception 22 zz  数据长度：Exception e:" + e.getStackTrace());
            int Lens = strdata.length();
            AdLog.e("DataParse", "mos本地 初始化" + "Exception 22 zz  数据长度：" + Lens);
            YXAdError err = new YXAdError(YXAdErrCode.initParseCode_1,"" + Lens);
            e.printStackTrace();
            return err;
        }
    }

    public static YXAdError parseSkPoints(String strADdata) throws JSONException {
        AdLog.d("DataParse", "DataParse parseSkPoint");
        // The lists string must be a JSON object whose string keys map to JSkPoint objects; a
        // fastjson parse error is unchecked and propagates to the caller.
        Map<String,JSkPoint> skPointMap = JSON.parseObject(strADdata, new TypeReference<Map<String,JSkPoint>>(){});
        SdkData.getInstance().initSkPoints(skPointMap);
        SdkData.getInstance().printPoints();
        return null;
    }

    public static YXAdError parseExtends(String strdata) throws JSONException {
        AdLog.d("DataParse", "DataParse parseExtends" + " strdata:" + strdata);
        // init runs on the parsed object before it is published to SdkData.
        ExtendsData extendsData = JSON.parseObject(strdata,ExtendsData.class);
        extendsData.init();
        SdkData.getInstance().setExtendsData(extendsData);
        return null;
    }

    public static YXAdError parseSkStrategies(String strdata) {
        try {
            AdLog.d("DataParse", "DataParse parseSkStrategies");
            // The strategies string is read as a map from string keys to StAdPoint entries.
            Map<String,StAdPoint> strategies = JSON.parseObject(strdata, new TypeReference<Map<String,StAdPoint>>(){});
            //定义 点位 策略保存 sdk 体系内部函数的 策略参数  所有请求点位的 策略都在全局储存
            PointStore.getInstance().setAdPoints(strategies);
            return null;
        } catch (Exception e) {
            AdLog.e("DataParse", "DataParse parseSkStrategies" + "  error e:" + e.getMessage());
            return null;
        }
    }
}
