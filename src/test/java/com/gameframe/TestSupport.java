package com.gameframe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmevex.buin.activity.MyMainActivity;
import com.evmevex.crglib.core.MosCommonUtil;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.YXNetListener;
import com.solvovia.sdk.yxads.sk.core.SkApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import adserver.AdServer;
import celb.work.EventUtils;
import celb.work.SDKParam;

/** What the tests share: the ad server stand-in, waiting for other threads, the ad SDK's init. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in on the port that the manifest names, with the config that ships with it. */
    public static AdServer startServer() throws Exception {
        return AdServer.start(AdServer.PORT, AdServer.CONFIG);
    }

    /** The config that ships with the stand-in. */
    public static JSONObject serverConfig() throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(AdServer.CONFIG)), StandardCharsets.UTF_8));
    }

    /**
     * Lets other threads run, and the main looper with its clock, until the condition holds (10 s
     * at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This is at most 200 rounds of 50 ms, so 10 s. It returns quietly on timeout, so callers
        // must check the condition again themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The looper's clock is advanced along with real time, so delayed posts come due.
            idleFor(50);
        }
    }

    /** Launches the game as Android does, the privacy consent given, and waits for its ad manager. */
    public static MyMainActivity launchGame() throws InterruptedException {
        // The consent is stored before the activity is built, so the launch finds it already
        // given.
        Map<String, String> agreed = new HashMap<>();
        agreed.put("appPrivacy", "true");
        MosCommonUtil.saveSettingNote(RuntimeEnvironment.getApplication(), "UserPrivacyData", agreed);
        // These statics outlive a launch, so they are cleared here so that this launch inits the
        // SDK again.
        SkApi.initSuccess = false;
        SkApi.initFinished = false;
        EventUtils.Instance = null;
        MyMainActivity act = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        waitFor(YXSDK::isHasInitSuccess);
        // This gives work posted after the init a second of looper time to run before the test
        // starts.
        idleFor(1000);
        return act;
    }

    /** Runs the main looper for that long of its clock. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Inits the ad SDK anew with the game's keys; answers "success" or the error. */
    public static String initAdSdk() throws InterruptedException {
        return initAdSdk(SDKParam.YXAd_App_ID, SDKParam.YXAd_AppSecret);
    }

    public static String initAdSdk(String appId, String secret) throws InterruptedException {
        return initAdSdk(listener -> YXSDK.init(RuntimeEnvironment.getApplication(), appId, secret, listener));
    }

    /** Inits the ad SDK anew through that call; answers "success" or the error. */
    public static String initAdSdk(Consumer<YXNetListener> init) throws InterruptedException {
        // The flags are cleared so the call below inits anew instead of finding an earlier result.
        SkApi.initSuccess = false;
        SkApi.initFinished = false;
        final List<String> answer = new ArrayList<>();
        init.accept(new YXNetListener() {
            @Override
            public void onSuccess(String response) {
                answer.add(response);
            }

            @Override
            public void onFail(YXAdError error) {
                // A failure is recorded as its error code in text, for example "-400".
                answer.add(String.valueOf(error.getErrorCode()));
            }
        });
        // Only the first answer counts. If 10 s pass without a callback, the result is "no
        // answer".
        waitFor(() -> !answer.isEmpty());
        return answer.isEmpty() ? "no answer" : answer.get(0);
    }

    /** The messages logged under that tag since the test began. */
    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }
}
