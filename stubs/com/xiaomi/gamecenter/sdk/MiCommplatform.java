package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center sign-in SDK, a sign-in service that is not rebuilt here.
 * Each answer comes on the main thread after the call returns: init finishes with code 0, a login
 * answers 0 with a user id (the same for one app id) and a new session, and an exit answers 10001
 * (the player confirmed). A login before Init answers -102. A test may set the code that the next
 * login answers (the logins after it answer 0) and the code that exits answer.
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform sInstance = new MiCommplatform();
    private static int sLoginCode = 0;
    private static int sExitCode = 10001;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MiAppInfo mAppInfo;

    public static void setLoginCode(int code) {
        sLoginCode = code;
    }

    public static void setExitCode(int code) {
        sExitCode = code;
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.i(TAG, "Init appId=" + appInfo.getAppId());
        sInstance.mAppInfo = appInfo;
        sInstance.mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = mAppInfo == null ? -102 : sLoginCode;
        sLoginCode = 0;
        final MiAccountInfo account = code == 0
                ? new MiAccountInfo(String.valueOf(UUID.nameUUIDFromBytes(mAppInfo.getAppId().getBytes())
                        .getMostSignificantBits() & Long.MAX_VALUE), UUID.randomUUID().toString())
                : null;
        Log.i(TAG, "miLogin code=" + code);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, account);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        final int code = sExitCode;
        Log.i(TAG, "miAppExit code=" + code);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(code);
            }
        });
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }
}
