/*
 * Sends the SDK initialization request and hands the outcome to a YXNetListener. It builds a JSON
 * body from the app id, secret key and package name plus device, SDK and app version details, and
 * posts it to the URL held in the app meta-data key YXAD_INIT_URL. A successful response body goes
 * to the listener as an unparsed string, the form DataParser.parseInitResponse takes. Network
 * failures get separate init error codes by exception type, a non-2xx status gets its own code,
 * and errors while building or dispatching the request get two further codes.
 */
package com.solvovia.sdk.yxads.sk.net;

import android.content.Context;

import com.evmevex.crglib.core.GameGlobal;
import com.solvovia.sdk.yxads.util.DeviceInfo;
import com.solvovia.sdk.yxads.util.log.AdLog;
import com.solvovia.sdk.yxads.callback.HttpClient;
import com.solvovia.sdk.yxads.osk.common.YXAdContanst;
import com.solvovia.sdk.yxads.osk.common.YXAdErrCode;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.YXNetListener;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoRequester {
    public static void requestAdsInfo(Context c,final String app_id, final String secretKey, final String packageName, final YXNetListener listener){
        // Only the app id and package name are logged as given; the secret key is replaced by a
        // fixed mask in this line.
        AdLog.d("net","SDKRequestInit requestAdsInfo app_id:"+app_id+", secretKey:***"+", packageName:"+packageName);
        try {
            JSONObject jsonData = new JSONObject();

            jsonData.put("app_id", app_id);
            jsonData.put("secret_key", secretKey);
            jsonData.put("package_name",packageName);

            jsonData.put("phone_model", DeviceInfo.getModel());
            jsonData.put("phone_brand", DeviceInfo.getBrand());
            jsonData.put("",DeviceInfo.getOsRelease());
            jsonData.put("",YXAdContanst.SDK_VERSION);
            jsonData.put("",DeviceInfo.getAppVersion(c));

            String bodystr  = jsonData.toString();

            // the secret key is masked before the body is logged
            String logBody = secretKey == null || secretKey.isEmpty() ? bodystr : bodystr.replace(secretKey, "***");
            AdLog.d("net","SDKRequestInit requestAdsInfo 22 bodystr:"+logBody);
            // The target URL comes from the app's meta-data rather than a constant, so each app
            // can point at its own init endpoint; anything thrown synchronously by the post falls
            // to the catch blocks below.
            HttpClient.post(GameGlobal.getAppMetaData(c, "YXAD_INIT_URL"), bodystr,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The three checked types do not inherit from one another, so the order of
                    // these tests does not change which code is chosen: a timeout gives initNet_1,
                    // a refused connection initNet_2 and an unknown host initNet_3.
                    if (e instanceof SocketTimeoutException) {
                        AdLog.e("net", "SDKRequestInit onFailure SocketTimeoutException 11 app_id:" + app_id + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_1,"requestAdsInfo onFailure SocketTimeoutException"));
                    } else if (e instanceof ConnectException) {
                        AdLog.e("net", "SDKRequestInit onFailure ConnectException 22 app_id:" + app_id + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_2,"requestAdsInfo onFailure ConnectException"));
                    } else if (e instanceof UnknownHostException) {
                        AdLog.e("net", "SDKRequestInit onFailure UnknownHostException 33 app_id:" + app_id + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_3,"requestAdsInfo onFailure UnknownHostException"));
                    } else {
                        // Every other IOException lands here with initNet_4, for example a TLS
                        // handshake failure or a cancelled call.
                        AdLog.e("net", "SDKRequestInit onFailure UnknownHostException 44 app_id:" + app_id + "" + e.getStackTrace());
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_4,"requestAdsInfo onFailure 44 "));
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful is true only for HTTP codes 200 to 299, so a redirect that is
                    // not followed or a 404 goes to the else branch.
                    if(response.isSuccessful()){
                        // An OkHttp response body can be read only once, so the string is kept and
                        // reused for both the log line and the listener.
                        String strBody = response.body().string();
                        AdLog.d("net","SDKRequestInit onResponse app_id:"+app_id+", response.isSuccessful() == true baby:"+strBody+"");
                        listener.onSuccess(strBody);
                    }else {
                        //未接受到数据
                        AdLog.e("net", "SDKRequestInit onResponse app_id:" + app_id + ", response.isSuccessful() == false  code:" + response.code() + "");
                        // The status code is put into the error message, so a 500 reply reaches
                        // the listener as initNet_5 with "code:500" at the end.
                        listener.onFail(new YXAdError(YXAdErrCode.initNet_5,"requestAdsInfo response.isSuccessful() == false   code:" +response.code()));
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException thrown while filling the body gives initNet_6; any other exception,
            // including one from reading meta-data or starting the post, gives initNet_7.
            AdLog.e("net", "SDKRequestInit JSONException e:" + e.getStackTrace());
            listener.onFail(new YXAdError(YXAdErrCode.initNet_6,"requestAdsInfo JSONException e:"));
        }catch (Exception e) {
            AdLog.e("net", "SDKRequestInit  Exception 232 e:" + e.getStackTrace());
            listener.onFail(new YXAdError(YXAdErrCode.initNet_7,"requestAdsInfo JSONException e:"));
        }
    }

}
