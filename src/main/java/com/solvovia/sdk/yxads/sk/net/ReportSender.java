/*
 * Sends one AdReportData to the report endpoint as a GET request. It collects the report's ids and
 * counters, app ids from ApkDataManager, device ids from ConfigStore and device details into a
 * map, appends UrlBuilder's query string to the YXAD_REPORT_URL meta-data value, and passes the
 * outcome to a YXNetListener. The public overload supplies a listener that only logs, and the
 * protected one lets callers in the package receive the result. Failures use the same initNet
 * codes as the init request.
 */
package com.solvovia.sdk.yxads.sk.net;

import android.app.Activity;

import com.evmevex.crglib.core.GameGlobal;
import com.solvovia.sdk.yxads.util.DeviceInfo;
import com.solvovia.sdk.yxads.util.UrlBuilder;
import com.solvovia.sdk.yxads.util.log.AdLog;
import com.solvovia.sdk.yxads.callback.HttpClient;
import com.solvovia.sdk.yxads.osk.common.YXAdContanst;
import com.solvovia.sdk.yxads.osk.common.YXAdErrCode;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.YXNetListener;
import com.solvovia.sdk.yxads.sk.data.ApkDataManager;
import com.solvovia.sdk.yxads.sk.data.ConfigStore;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReportSender {

    /**
     * Fire-and-forget entry point: the outcome is only logged, so callers get no error back.
     */
    public static void sendReport(Activity activity, AdReportData data){
        AdLog.i("net","SDKReport send ");
        sendReport(activity, data, new YXNetListener() {
            @Override
            public void onFail(YXAdError err) {
                AdLog.i("report","SDKReport reportad  onFail");
            }

            @Override
            public void onSuccess(String responseData) {
                AdLog.i("report","SDKReport reportad   onSuccess");
            }
        });
    }

    protected static void sendReport(final Activity activity, final AdReportData data, final YXNetListener listener) {
        AdLog.i("net","SDKReport send ");
        try {
            Map<String,String> map = new HashMap<>();
            // The API version is a fixed string sent with every report.
            map.put("APIVersion", "0.6.0");
            map.put("app_id", ApkDataManager.getInstance().getAppId());
            map.put("package_name",ApkDataManager.getInstance().getPackageName());
            // These three ids come from AdReportData.setAdIds and are null if it was never called.
            map.put("unit_id",data.unitId);
            map.put("p_unit_id",data.pUnitId);
            map.put("p_app_id",data.pAppId);

            map.put("utdid", ConfigStore.getInstance().getUtdid());
            map.put("android_id", ConfigStore.getInstance().getAndroidId());
            map.put("imei", ConfigStore.getInstance().getImei());
            map.put("uuid",ApkDataManager.getInstance().getUuid());
            // The MAC address parameter is always sent empty.
            map.put("mac", "");

            map.put("device_vendor", DeviceInfo.getManufacturer());
            map.put("device_model", DeviceInfo.getModel());
            map.put("",YXAdContanst.SDK_VERSION);
            map.put("",DeviceInfo.getOsVersion());


            // Counters are sent as decimal strings; a report with two clicks sends clicks=2.
            map.put("requests",""+data.requests);
            map.put("clicks",""+data.clicks);
            map.put("shows",""+data.shows);
            map.put("new_user",""+ApkDataManager.getInstance().getNewUser());
            // This is the time setAdIds ran, not the send time.
            map.put("request_time",data.requestTime);
            map.put("errs",""+data.errs);
            map.put("errcode",""+data.errcode);

            AdLog.i("report","SDKReport send  clData.errcode:"+data.errcode);

            // The URL is the meta-data base followed directly by the built query, so the base must
            // end where the query is meant to start.
            String reqGetUrl = GameGlobal.getAppMetaData(activity, "YXAD_REPORT_URL") + UrlBuilder.buildQuery(map);
            AdLog.i("net","SDKReport send 22 reqGetUrl:"+reqGetUrl);
            HttpClient.get(reqGetUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Mapping matches the init request: timeout initNet_1, refused connection
                    // initNet_2, unknown host initNet_3, any other IOException initNet_4, and a
                    // non-2xx status initNet_5.
                    if (e instanceof SocketTimeoutException) {
                        AdLog.e("net","SDKReport onFailure SocketTimeoutException 11 unit_id:" + data.unitId + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_1,"SDKReport send  onFailure SocketTimeoutException"));
                    } else if (e instanceof ConnectException) {
                        AdLog.e("net","SDKReport send  onFailure ConnectException 22 unit_id:" + data.unitId+ "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_2,"SDKReport send  onFailure ConnectException"));
                    } else if (e instanceof UnknownHostException) {
                        AdLog.e("net","SDKReport send  onFailure UnknownHostException 33 unit_id:" + data.unitId + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_3,"SDKReport send  onFailure UnknownHostException"));
                    } else {
                        AdLog.e("net","SDKReport send  onFailure UnknownHostException 44 unit_id:" + data.unitId + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_4,"SDKReport send  onFailure 44 "));
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()){
                        String strBody = response.body().string();
                        AdLog.i("net","SDKReport send  onResponse unit_id:" + data.unitId + ", response.isSuccessful() == true baby:" + strBody+"");
                        listener.onSuccess(strBody);
                    }else {
                        //未接受到数据
                        AdLog.e("net","SDKReport onResponse unit_id:" + data.unitId + ", response.isSuccessful() == false  code:" + response.code() + "");
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_5,"SDKReport send  response.isSuccessful() == false   code:" +response.code()));
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building the map or starting the request is reported as
            // initNet_7.
            AdLog.e("net","SDKReport send   Exception 232 e:" + e.getStackTrace());
            listener.onFail(new YXAdError(YXAdErrCode.initNet_7,"SDKReport send  JSONException e:"));
        }
    }
}
