/*
 * Sends one GET per call, with its query built from the step, the code, and the app id, package
 * name and uuid that ApkDataManager holds when the call is made. The answer is only logged, and
 * nothing is retried.
 */
package com.solvovia.sdk.yxads.base.report;

import android.content.Context;

import com.evmevex.crglib.core.GameGlobal;
import com.solvovia.sdk.yxads.callback.HttpClient;
import com.solvovia.sdk.yxads.sk.data.ApkDataManager;
import com.solvovia.sdk.yxads.util.UrlBuilder;
import com.solvovia.sdk.yxads.util.log.AdLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Tells the ad server how the SDK's init goes: a code ("" when all is well) and a step (0 while
 * it starts, 1 once it has ended), to the report address YXAD_REPORT_URL.
 */
public class AdStatusReporter {
    public static void report(Context cxt, String code) {
        // Step 0 is the start of init.
        report(cxt, code, 0);
    }

    public static void report(Context cxt, String code, int step) {
        Map<String, String> map = new HashMap<>();
        // The step goes as decimal text: step 1 gives "1".
        map.put("status", "" + step);
        map.put("code", code);
        map.put("app_id", ApkDataManager.getInstance().getAppId());
        map.put("package_name", ApkDataManager.getInstance().getPackageName());
        map.put("uuid", ApkDataManager.getInstance().getUuid());
        try {
            // Any exception thrown while the request is built or queued, such as one for a
            // malformed URL, is caught below, so report never throws.
            HttpClient.get(GameGlobal.getAppMetaData(cxt, "YXAD_REPORT_URL") + UrlBuilder.buildQuery(map), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AdLog.e("report", "AdStatusReporter onFailure " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    AdLog.d("report", "AdStatusReporter onResponse code:" + response.code());
                    // The body is never read; closing the response frees its connection.
                    response.close();
                }
            });
        } catch (Exception e) {
            AdLog.e("report", "AdStatusReporter " + e);
        }
    }
}
