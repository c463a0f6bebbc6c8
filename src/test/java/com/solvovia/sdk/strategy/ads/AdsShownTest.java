/*
 * Checks the ad manager with the game launched as on a device, using only outcomes visible from
 * outside. These are the Robolectric dialogs on screen, lines logged under TalkingData, AppLog and
 * MLog-ads, and the requests the local AdServer recorded. Each test starts from setUp's fresh
 * server and launch. A test then either drives placements through GameApi or re-inits YXAdManager
 * with a config built by config(). Shared singletons such as SdkData points, PointStore points and
 * a static GameApi counter are changed in place. Each change is put back in a finally block so a
 * failing assertion does not leave it changed.
 */
package com.solvovia.sdk.strategy.ads;

import static com.gameframe.TestSupport.launchGame;
import static com.gameframe.TestSupport.logs;
import static com.gameframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmevex.buin.activity.YXGameSplashAD;
import com.gameframe.TestSupport;
import com.solvovia.sdk.strategy.api.LocAdConfig;
import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.strategy.api.YXAdManager;
import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.strategy.data.StAdDataMgr;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.solvovia.sdk.yxads.sk.data.PointStore;
import com.solvovia.sdk.yxads.sk.data.SdkData;
import com.solvovia.sdk.yxads.sk.data.point.json.StAdPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import adserver.AdServer;
import celb.utils.MLog;
import celb.work.GameApi;

/** The ad manager, shows by name, reward videos and timer ads, with the game started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AdsShownTest {
    private AdServer server;
    private Activity act;

    /**
     * The server has to come first: launchGame waits up to 10 s for the SDK's init to succeed, and
     * that init is answered by this server.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        act = launchGame();
    }

    /**
     * Stopping the server frees the fixed port, so the next test's setUp can bind it again.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void managerInitRegistersHandlersAndSpans() {
        // Handlers are keyed by ad type and by per-banner names; "banner_0" is the first of
        // mBannerContainers.
        HashMap<String, StYXAdBase> handlers = StAdRegMgr.Ins().registeredAdBase;
        assertTrue(handlers.get(YXAdType.INLINE) instanceof StYXInLine);
        assertTrue(handlers.get("banner_0") instanceof StYXBanner);
        assertTrue(handlers.get(YXAdType.REWARDVIDEO) instanceof StYXPreLoadRewardVideo);
        assertTrue(handlers.get(YXAdType.SPLASH) instanceof StYXSplash);
        LocAdConfig config = StAdDataMgr.Ins().getAdConf();
        assertEquals(20, config.getTypeMinSpan(YXAdType.BANNER));
        assertEquals(30, config.getTypeMinSpan(YXAdType.INLINE));
        assertEquals(5, config.getTypeMinSpan(YXAdType.REWARDVIDEO));
        assertEquals(MLog.LogType.verbose, MLog.mCurLogType);

        // The YXAdsDebugMode meta-data is switched off before the re-init. The log level is then
        // expected to fall from verbose to impo.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
                .applicationInfo.metaData.putString("YXAdsDebugMode", "false");
        // With preload off and a second banner, re-init is expected to add "banner_1" and to swap
        // the reward handler from the preload class to StYXRewardVideo.
        YXAdManager.Ins().init(act, YXGameSplashAD.class, config(false, "bannertop"));
        assertEquals(MLog.LogType.impo, MLog.mCurLogType);
        assertTrue(handlers.get("banner_1") instanceof StYXBanner);
        assertTrue(handlers.get(YXAdType.REWARDVIDEO) instanceof StYXRewardVideo);
    }

    /** The game's banner, then those banners; the timer shows them all. */
    private LocAdConfig config(boolean preload, String... banners) {
        // For example, config(false, "bannertop") gives the timer list [bannergame, bannertop],
        // the map {bannergame=0, bannertop=1} and two FrameLayouts. Each map value equals the
        // banner's list index because size() is read before add.
        LocAdConfig config = new LocAdConfig();
        config.mIsPreLoad = preload;
        config.mBannerContainers = new ArrayList<>();
        config.mBannersCoMap = new HashMap<>();
        config.mStTimerNamelist = new ArrayList<>(Arrays.asList("bannergame"));
        config.mStTimerNamelist.addAll(Arrays.asList(banners));
        for (String banner : config.mStTimerNamelist) {
            config.mBannersCoMap.put(banner, config.mBannerContainers.size());
            config.mBannerContainers.add(new FrameLayout(act));
        }
        return config;
    }

    @Test
    public void showByNameReportsAndKeepsItsSpan() throws Exception {
        // The private static counter is reset through reflection so that the count of
        // game_addiction events asserted below does not depend on shows made by earlier tests.
        Field count = GameApi.class.getDeclaredField("game_addiction_Count");
        count.setAccessible(true);
        count.set(null, 0);
        GameApi.showAd("intervalgamepause", "pause");
        waitFor(() -> shownAds() == 1);
        assertEquals(1, shownAds());
        assertTrue(logs("TalkingData").stream().anyMatch(m -> m.startsWith("onEvent onADShow") && m.contains("info=inline")));
        assertTrue(logs("AppLog").stream().anyMatch(m -> m.contains("user_active") && m.contains("inline_ad_show")));

        // The over placement comes right after a shown inline ad. The assertion expects the span
        // that show started to keep it off screen.
        GameApi.showAd("intervalgameover", "over");
        TestSupport.idleFor(500);
        assertEquals(1, shownAds());

        for (int show = 2; show <= 3; show++) {
            // Clearing the span lets each loop show go through. Without it, these shows would be
            // held back like the over one.
            StAdRegMgr.Ins().setTypeSpanClean("intervalgamepause", 0);
            GameApi.showAd("intervalgamepause", "pause");
            final int shown = show;
            waitFor(() -> shownAds() == shown);
        }
        waitFor(() -> tracked("game_addiction") > 0);
        TestSupport.idleFor(500);
        // Three shows are made, yet exactly one impression request and one game_addiction request
        // are expected.
        assertEquals(1, tracked("impression"));
        assertEquals(1, tracked("game_addiction"));

        GameApi.showAd("splashgame", "splash");
        TestSupport.idleFor(100);
        // The splash placement opens no dialog. It starts the activity class handed to init, with
        // the placement name in the stName extra.
        Intent splash = shadowOf(act).getNextStartedActivity();
        assertEquals(YXGameSplashAD.class.getName(), splash.getComponent().getClassName());
        assertEquals("splashgame", splash.getStringExtra("stName"));
    }

    private static long shownAds() {
        // Only dialogs still showing whose first text starts with "AD " are counted, so the
        // consent dialog and closed ads are left out.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && adText(d).startsWith("AD ")).count();
    }

    private static String adText(Dialog dialog) {
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The text is expected to be the first child of the content's first child; anything else
        // gives "" and is not counted.
        return box.getChildAt(0) instanceof TextView ? String.valueOf(((TextView) box.getChildAt(0)).getText()) : "";
    }

    private long tracked(String name) {
        // && binds before ||, so a request counts if it is a GET /events that has "name=X&"
        // anywhere, or if it ends with "name=X". The '&' keeps, for example, "name=impression"
        // from matching a longer name that starts the same way.
        return server.requests.stream().filter(r -> r.startsWith("GET /events") && r.contains("name=" + name + "&")
                || r.endsWith("name=" + name)).count();
    }

    @Test
    public void errorIsRetriedOnceThenReachesTheListener() throws Exception {
        List<YXAdError> errors = new ArrayList<>();
        // An empty unit id makes the inline load fail; the finally block puts back the unit id the
        // other tests rely on.
        SdkData.getInstance().getSkPoint("yx_inline_01").point.unit_id = "";
        try {
            YXAdManager.Ins().showAd("intervalgamepause", "", "", new Listener() {
                @Override
                public void onADError(YXAdError error) {
                    errors.add(error);
                }
            });
            waitFor(() -> !errors.isEmpty());
            TestSupport.idleFor(500);
        } finally {
            SdkData.getInstance().getSkPoint("yx_inline_01").point.unit_id = "mi_inline_01";
        }
        assertEquals(1, errors.size());
        // The listener hears of the error only once. The server, however, gets two reports with
        // errcode=-400, one for the first attempt and one for the single retry.
        assertEquals(-400, errors.get(0).getErrorCode());
        waitFor(() -> server.requests.stream().filter(r -> r.contains("errcode=-400")).count() >= 2);
        assertEquals(2, server.requests.stream().filter(r -> r.contains("errcode=-400")).count());
    }

    @Test
    public void rewardVideoRewardsOrFails() throws Exception {
        // The launch config preloads, so the video only has to finish loading, within waitFor's 10
        // s.
        waitFor(() -> YXAdManager.Ins().isAdReady("videofreecoin"));
        assertTrue(YXAdManager.Ins().isAdReady("videofreecoin"));
        List<String> rewards = new ArrayList<>();
        GameApi.showAdWitCallBack("videofreecoin", (isReward, param) -> rewards.add(isReward + ":" + param), "x");
        waitFor(() -> shownAds() == 1);
        Dialog video = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("true:x"), rewards);

        // The launch's preload handler keeps reloading for "x" on its own timer, so "y" has a list of its own.
        YXAdManager.Ins().init(act, YXGameSplashAD.class, config(false));
        // An empty unit id makes this video fail, so the callback is expected once, with isReward
        // false and the game's param "y".
        SdkData.getInstance().getSkPoint("yx_video_01").point.unit_id = "";
        List<String> failed = new ArrayList<>();
        try {
            GameApi.showAdWitCallBack("videofreecoin", (isReward, param) -> failed.add(isReward + ":" + param), "y");
            waitFor(() -> !failed.isEmpty());
            TestSupport.idleFor(500);
        } finally {
            SdkData.getInstance().getSkPoint("yx_video_01").point.unit_id = "mi_video_01";
        }
        assertEquals(Arrays.asList("false:y"), failed);

        LocAdConfig preload = config(true);
        // A one-second preload timer lets reloads happen within the 1.5 s sleep below.
        preload.mPreLoadTimerSpan = 1;
        YXAdManager.Ins().init(act, YXGameSplashAD.class, preload);
        TestSupport.idleFor(100);
        List<Boolean> reloadsOnMain = new ArrayList<>();
        StAdRegMgr.Ins().registeredAdBase.get(YXAdType.REWARDVIDEO).init(act, "videofreecoin",
                NetAdStrategy.Ins().getItem("videofreecoin"), new Listener() {
                    @Override
                    public void onADError(YXAdError error) {
                        // Records, for each failed reload, whether the error was delivered on the
                        // main thread.
                        reloadsOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                    }
                });
        // Status 0 turns the video point off so every reload fails; the finally block turns it
        // back on.
        SdkData.getInstance().getSkPoint("yx_video_01").status = 0;
        try {
            Thread.sleep(1500);
            // The sleep does not run the main looper, so errors posted to main are delivered in
            // this idle.
            TestSupport.idleFor(100);
        } finally {
            SdkData.getInstance().getSkPoint("yx_video_01").status = 1;
        }
        assertFalse(reloadsOnMain.isEmpty());
        assertFalse(reloadsOnMain.contains(false));
    }

    @Test
    public void timerAdsShowAtTheirPeriodUnlessPaused() throws Exception {
        StAdPoint fast = timerPoint("bannerfast", 6);
        StAdPoint five = timerPoint("bannerfive", 5);
        try {
            // Pausing right after init tests that the timers keep counting but that nothing is
            // shown while paused.
            YXAdManager.Ins().init(act, YXGameSplashAD.class, config(true, "bannerfast", "bannerfive"));
            YXAdManager.Ins().onPause();
            Thread.sleep(4500);
            // Both names start with "bannerf", so this one filter checks that neither placement
            // was logged in the first 4.5 s.
            assertEquals(0, logs("MLog-ads").stream().filter(m -> m.contains("AdPoint name:bannerf")).count());
            waitForLog("AdPoint name:bannerfast", 1, 5000);
            YXAdManager.Ins().onResume();
            waitForLog("AdPoint name:bannerfast", 2, 7000);
            TestSupport.idleFor(100);
            // Two timer ticks are logged for bannerfast, but only one show is expected.
            assertEquals(1, logs("MLog-ads").stream().filter(m -> m.contains("showAd 11 StName:bannerfast")).count());
            assertEquals(0, logs("MLog-ads").stream().filter(m -> m.contains("bannerfive")).count());
        } finally {
            // The points stay in PointStore's shared map, so they are turned off instead of left
            // active.
            fast.status = 0;
            five.status = 0;
        }
    }

    /** A banner placement of that period, its first show half a period after the 5 s start. */
    private static StAdPoint timerPoint(String name, int period) {
        StAdPoint point = new StAdPoint();
        point.name = name;
        point.unit_id = "yx_banner_01";
        point.status = 1;
        point.period_time = period;
        // put replaces any point already stored under that name.
        PointStore.getInstance().getAdPoints().put(name, point);
        return point;
    }

    private static void waitForLog(String text, int times, long ms) throws InterruptedException {
        // Polls every 100 ms of wall time without running the main looper, so only work done on
        // other threads can add lines. At most ms/100 polls are made, for example 50 for 5000 ms.
        // The final check is exact, so too many lines fail as well as too few.
        for (long t = 0; t < ms && logs("MLog-ads").stream().filter(m -> m.contains(text)).count() < times; t += 100) {
            Thread.sleep(100);
        }
        assertEquals(times, logs("MLog-ads").stream().filter(m -> m.contains(text)).count());
    }

    /** An IStAdListener that does nothing. */
    private static class Listener implements IStAdListener {
        @Override
        public void onADLoad() {
        }

        @Override
        public void onADShow() {
        }

        @Override
        public void onADClick() {
        }

        @Override
        public void onADClose() {
        }

        @Override
        public void onADError(YXAdError error) {
        }

        @Override
        public void onReward() {
        }
    }
}
