/*
 * Tests game-side helpers under Robolectric, each test with a local AdServer running: translation
 * and how it depends on the log level, MLog filtering, the crypto round trip and key change, and
 * analytics that count only after init. Further tests cover TalkingData registration, tracking
 * events with device ids, the second-day retention event, the engine's ad bridge and Helper's ad
 * spacing. Log lines are read back by tag through TestSupport.logs, and tracking requests through
 * the server's request record. Tests that change static state put it back in finally, or clear
 * EventUtils.Instance before init.
 */
package com.gameframe;

import static com.gameframe.TestSupport.logs;
import static com.gameframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.evmevex.buin.activity.MyMainActivity;
import com.evmevex.crglib.core.MosCrypto;
import com.evmevex.crglib.core.ch.TransMgr;
import com.evmevex.yxads.adsCtrl.mosads_AdsLogicPosShow;
import com.umeng.commonsdk.UMConfigure;
import com.valtevio.helper.Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import adserver.AdServer;
import celb.statistics.GTalkingData;
import celb.statistics.stMgr;
import celb.utils.MLog;
import celb.work.EventUtils;
import celb.work.GameApi;

/** Translation, crypto, analytics, ad tracking and the engine's bridges. */
@RunWith(RobolectricTestRunner.class)
public class GameSideTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void translation() {
        // Lookups need init with a context first.
        TransMgr trans = new TransMgr();
        trans.init(ctx);
        MLog.LogType level = MLog.mCurLogType;
        try {
            // At info level an unknown phrase comes back with "_en" appended, and a phrase that
            // already ends in "_en" is returned as is. At impo level the same unknown phrase comes
            // back bare. "START game!" must map to the same text as the Chinese phrase, and a
            // Chinese phrase that has a mapping comes back unchanged.
            MLog.mCurLogType = MLog.LogType.info;
            assertEquals("开始游戏", trans.getCHStr("START game!", "", ""));
            assertEquals("开始游戏", trans.getCHStr("开始游戏", "", ""));
            assertEquals("Start Game_en", trans.getCHStr("Start Game_en", "", ""));
            assertEquals("观看视频", trans.getCHStr("Tap here to watch video now", "", ""));
            assertEquals("Unknown words_en", trans.getCHStr("Unknown words", "", ""));
            MLog.mCurLogType = MLog.LogType.impo;
            assertEquals("Unknown words", trans.getCHStr("Unknown words", "", ""));
        } finally {
            // mCurLogType is static, so the old level is put back to keep other tests' logging as
            // it was.
            MLog.mCurLogType = level;
        }
    }

    @Test
    public void logLevels() {
        MLog.LogType level = MLog.mCurLogType;
        try {
            // At "impo" only the impo and error lines pass; switching to "verbose" lets debug
            // through again, which gives the three lines asserted below.
            MLog.setLogLevel("impo");
            MLog.debug("level", "debug");
            MLog.warn("level", "warn");
            MLog.impo("level", "impo");
            MLog.error("level", "error");
            MLog.setLogLevel("verbose");
            MLog.debug("level", "verbose debug");
        } finally {
            MLog.mCurLogType = level;
        }
        assertEquals(Arrays.asList("impo", "error", "verbose debug"), logs("MLog-level"));
    }

    @Test
    public void cryptoRoundTripAndKey() {
        String plain = "{\"金币\":100}";
        String encrypted = MosCrypto.encryptData(plain);
        // With the default key, decrypting what was just encrypted must give back the plain text.
        assertEquals(plain, MosCrypto.decryptData(encrypted));
        // After setMiKey changes key and IV, text encrypted under the old pair no longer decrypts
        // to the plain text, but a fresh round trip does. The finally puts the default pair back
        // for other tests.
        MosCrypto.setMiKey("0123456789abcdef", "fedcba9876543210");
        try {
            assertNotEquals(plain, MosCrypto.decryptData(encrypted));
            assertEquals(plain, MosCrypto.decryptData(MosCrypto.encryptData(plain)));
        } finally {
            MosCrypto.setMiKey("YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_");
        }
    }

    @Test
    public void analyticsAfterInitOnly() {
        stMgr analytics = new stMgr();
        // An event sent before init must not be logged; only level_up, sent after init, reaches
        // the TalkingData log with info 3.
        analytics.event(ctx, "before_init", "x");
        analytics.init(ctx);
        analytics.event(ctx, "level_up", "3");
        analytics.onResume(ctx);
        analytics.onPause(ctx);
        assertTrue(UMConfigure.getInitStatus());
        List<String> events = logs("TalkingData");
        assertTrue(events.stream().anyMatch(m -> m.startsWith("onEvent level_up") && m.contains("info=3")));
        assertFalse(events.stream().anyMatch(m -> m.contains("before_init")));
    }

    @Test
    public void talkingDataRegistersOnceThenLogsIn() {
        // Two inits must give one onRegister and then one onLogin, so registration happens once
        // and the second call logs the same user in.
        GTalkingData.init(ctx);
        GTalkingData.init(ctx);
        List<String> users = logs("TalkingData").stream()
                .filter(m -> m.startsWith("onRegister") || m.startsWith("onLogin")).collect(Collectors.toList());
        assertEquals(2, users.size());
        assertTrue(users.get(0).startsWith("onRegister"));
        // Strips each prefix, so what remains of the two lines must be identical.
        assertEquals(users.get(0).substring("onRegister".length()), users.get(1).substring("onLogin".length()));
    }

    @Test
    public void trackingSendsOneIdAndCountsClicks() throws Exception {
        // Utils needs the application, and a fixed ANDROID_ID makes the android_id field
        // checkable.
        Utils.init(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MyMainActivity act = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Clearing the static instance makes init build a fresh EventUtils for this activity.
        EventUtils.Instance = null;
        EventUtils.init(act);
        EventUtils events = EventUtils.Instance;
        // The OAID arrives later, so events are sent only once it is set.
        waitFor(() -> !events.id_oaid.isEmpty());
        String oaid = events.id_oaid;
        // Each event carries a single device id, chosen in order: oaid while one is known, imei
        // once oaid is cleared, android_id once both are cleared.
        events.doEvent("with_oaid");
        events.id_oaid = "";
        events.id_imei = "860000000000001";
        events.doEvent("with_imei");
        events.id_imei = "";
        events.doEvent("with_android_id");
        // Two impressions and six clicks on one placement must still yield only one impression,
        // one key_action1 and one ipu_qualify event. With the three named events that makes the
        // six requests expected below.
        events.doReportImpression("intervalgamepause");
        events.doReportImpression("intervalgamepause");
        for (int i = 0; i < 6; i++) {
            events.doReportClickCount("intervalgamepause");
        }
        // Waits for at least six, then asserts exactly six, so any repeated event fails the test.
        waitFor(() -> tracked().size() >= 6);
        List<String> tracked = tracked();
        assertEquals(6, tracked.size());
        assertOnlyId(tracked, "name=with_oaid", "oaid=" + oaid);
        assertOnlyId(tracked, "name=with_imei", "imei=860000000000001");
        assertOnlyId(tracked, "name=with_android_id", "android_id=a1b2c3d4e5f60718");
        assertEquals(1, tracked.stream().filter(r -> r.contains("name=impression")).count());
        assertEquals(1, tracked.stream().filter(r -> r.contains("name=key_action1")).count());
        assertEquals(1, tracked.stream().filter(r -> r.contains("name=ipu_qualify")).count());
    }

    @Test
    public void retentionEventOnInstallDayTwo() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Puts the install time 36 hours back, on the second day after install, so launch tracks
        // next_day_open.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 36 * 3600 * 1000L;
        MyMainActivity act = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        EventUtils.Instance = null;
        EventUtils.init(act);
        waitFor(() -> !tracked().isEmpty());
        // Idles another 500 ms so any further event would have arrived before the count of one is
        // asserted.
        TestSupport.idleFor(500);
        assertEquals(1, tracked().size());
        assertTrue(tracked().get(0).contains("name=next_day_open"));
    }

    private List<String> tracked() {
        // Tracking goes to the same AdServer, as GETs on /events.
        return server.requests.stream().filter(r -> r.startsWith("GET /events")).collect(Collectors.toList());
    }

    /**
     * Takes the first event with that name, checks it carries the app id and the expected id, and
     * counts how many of the three id keys appear as query parameters; exactly one must.
     */
    private static void assertOnlyId(List<String> tracked, String name, String id) {
        String request = tracked.stream().filter(r -> r.contains(name)).findFirst().get();
        assertTrue(request, request.contains("appid=YOUR_MI_APP_ID") && request.contains(id));
        int ids = 0;
        for (String key : new String[] {"oaid=", "imei=", "android_id="}) {
            // Requiring a '&' or '?' before the key counts only whole parameter names, not the key
            // text inside another name or a value.
            ids += request.contains("&" + key) || request.contains("?" + key) ? 1 : 0;
        }
        assertEquals(request, 1, ids);
    }

    @Test
    public void engineBridgesAndHelperWindows() throws Exception {
        MyMainActivity act = TestSupport.launchGame();
        // The engine bridge's second argument must reach GameApi.param2.
        mosads_AdsLogicPosShow.showPosAds("intervalgamepause", "from engine");
        assertEquals("from engine", GameApi.param2);

        Helper.init(act);
        // showInterstitial must refuse when the last ad was 34 s ago and ask when it was 36 s ago.
        // showReward refuses at 59 s and asks with "Helper showReward 22" at 61 s. Each -1 call
        // repeats the call right after an accepted one, which must be refused.
        assertEquals("", helperAsks("showInterstitial", "lastAdTime", 34000));
        assertTrue(helperAsks("showInterstitial", "lastAdTime", 36000).startsWith("Helper showInterstitial"));
        assertEquals("", helperAsks("showInterstitial", "lastAdTime", -1));
        assertEquals("", helperAsks("showReward", "lastAdTimeVideo", 59000));
        assertEquals("Helper showReward 22", helperAsks("showReward", "lastAdTimeVideo", 61000));
        assertEquals("", helperAsks("showReward", "lastAdTimeVideo", -1));
    }

    /** What Helper's call asks GameApi for, its last ad that long ago (-1: as it stands). */
    private static String helperAsks(String call, String lastTime, long agoMs) throws Exception {
        // A negative agoMs leaves the field as Helper last set it. Otherwise the static field gets
        // that many milliseconds before now, as a double, through reflection.
        if (agoMs >= 0) {
            Field last = Helper.class.getDeclaredField(lastTime);
            last.setAccessible(true);
            last.setDouble(null, System.currentTimeMillis() - agoMs);
        }
        // Cleared first so that an empty result means Helper made no request.
        GameApi.param2 = "";
        Helper.class.getMethod(call).invoke(null);
        return GameApi.param2;
    }
}
