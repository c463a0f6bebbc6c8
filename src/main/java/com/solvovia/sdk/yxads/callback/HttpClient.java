package com.solvovia.sdk.yxads.callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The ad SDK's requests to the ad server; the answer comes on OkHttp's thread. init() comes first.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpClient sClient;

    /**
     * Synchronized, and only the first call builds a client; later calls keep it.
     */
    public static synchronized void init() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Asynchronous, so UI work in the callback must be posted to the main thread.
     */
    public static void get(String url, Callback callback) {
        sClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** Posts the body as JSON. */
    public static void post(String url, String body, Callback callback) {
        sClient.newCall(new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build()).enqueue(callback);
    }
}
