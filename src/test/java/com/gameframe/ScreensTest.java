/*
 * Drives the game's screens under Robolectric: the first-launch consent dialog and its policy
 * links, refusal, the privacy note, the timed loading view, the splash activity, and the login and
 * exit flows through MiCommplatform. Tests that need the ad config start their own AdServer and
 * stop it in finally. Consent is read back through MosCommonUtil's saved setting, and
 * MiCommplatform's and analytics' actions through their log tags.
 */
package com.gameframe;

import static com.gameframe.TestSupport.idleFor;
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
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevex.buin.activity.MyMainActivity;
import com.evmevex.buin.activity.PrivacyPolicyActivity;
import com.evmevex.buin.activity.YXGameSplashAD;
import com.evmevex.crglib.core.GameLoadingView;
import com.evmevex.crglib.core.MosCommonUtil;
import com.evmevex.crglib.core.PrivacyNoteDialog;
import com.evmevex.yxads.mosads_mymain_activity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import adserver.AdServer;
import celb.work.GameApi;
import celb.work.SDKMgr;

/** The launcher and its consent, the privacy note, the loading view, the splash screen, login and exit. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void firstLaunchAsksConsentOnce() {
        // On a fresh launch with no consent stored, setup shows the consent dialog.
        MyMainActivity act = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView tips = consent.findViewById(R.id.tv_privacy_tips);
        assertTrue(tips.getText().toString().contains(act.getString(R.string.privacy_mobile)));
        // Each linked phrase in the tips must be blue and clickable, and must open the policy page
        // with the expected title and URL.
        assertOpensPolicy(act, tips, R.string.privacy_tips_key1, "服务协议", R.string.privacy_userhttp);
        assertOpensPolicy(act, tips, R.string.privacy_tips_key2, "隐私政策", R.string.privacy_prcyhttp);

        // Accepting closes the dialog, stores "true", shows the confirmed toast, tells
        // MiCommplatform the user agreed and starts TalkingData.
        consent.findViewById(R.id.btn_enter).performClick();
        assertFalse(consent.isShowing());
        assertEquals("true", MosCommonUtil.getSettingNote(act, "UserPrivacyData", "appPrivacy"));
        assertEquals(act.getString(R.string.confirmed), ShadowToast.getTextOfLatestToast());
        assertTrue(logs("MiCommplatform").contains("onUserAgreed"));
        assertTrue(logs("TalkingData").stream().anyMatch(m -> m.startsWith("init")));

        // A second launch after consent must show no new dialog, so the count of shown dialogs
        // stays the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MyMainActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static void assertOpensPolicy(Activity act, TextView tips, int key, String title, int url) {
        Spanned text = (Spanned) tips.getText();
        // Finds the phrase by its text; the span checks below look only within that range.
        int start = text.toString().indexOf(act.getString(key));
        int end = start + act.getString(key).length();
        // The first colour span over the phrase must begin exactly where the phrase begins.
        ForegroundColorSpan colour = text.getSpans(start, end, ForegroundColorSpan.class)[0];
        assertEquals(act.getColor(R.color.colorBlue), colour.getForegroundColor());
        assertEquals(start, text.getSpanStart(colour));
        // The click must start PrivacyPolicyActivity. Its intent then builds that page, whose
        // WebView is the content frame's only child and must have loaded the expected URL.
        text.getSpans(start, end, ClickableSpan.class)[0].onClick(tips);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(title, page.getTitle());
        WebView web = (WebView) ((FrameLayout) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(act.getString(url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void exitRefusesAndCloses() {
        MyMainActivity act = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Refusing stores "false" and finishes the activity, and MiCommplatform is never told the
        // user agreed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertEquals("false", MosCommonUtil.getSettingNote(act, "UserPrivacyData", "appPrivacy"));
        assertTrue(act.isFinishing());
        assertFalse(logs("MiCommplatform").contains("onUserAgreed"));
    }

    @Test
    public void privacyNoteAsksForThePrivacyAd() throws Exception {
        AdServer server = TestSupport.startServer();
        try {
            MyMainActivity act = TestSupport.launchGame();
            // Shows the note over the launched game. Accepting closes it and asks the engine for
            // the privacy ad, which shows up in GameApi.param2.
            PrivacyNoteDialog.showPrivacy(act);
            Dialog note = ShadowDialog.getLatestDialog();
            TextView tips = note.findViewById(R.id.privacy_note_tips);
            assertTrue(tips.getText().toString().contains(act.getString(R.string.privacy_tips_key2)));
            note.findViewById(R.id.btn_enter).performClick();
            assertFalse(note.isShowing());
            assertEquals("AD_privacy_NAME  22", GameApi.param2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void loadingViewShowsThenRemovesItself() {
        // The portrait and landscape qualifiers must pick different splash drawables.
        assertEquals(R.drawable.zice_splash, loadingImage());
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(R.drawable.zice_splash_land, loadingImage());
    }

    /** The image that the loading view shows; checks that it goes after its 3 s. */
    private static int loadingImage() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(act);
        act.setContentView(parent);
        // With a 3000 ms lifetime the view is still the parent's only child at 2900 ms, and it has
        // removed itself by 3100 ms.
        GameLoadingView.init(act, parent, 3000);
        // The image is fetched before the view goes, so its drawable can still be read after
        // removal.
        ImageView image = parent.findViewById(R.id.gameloading_zice_splash_bg);
        idleFor(2900);
        assertEquals(1, parent.getChildCount());
        idleFor(200);
        assertEquals(0, parent.getChildCount());
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashShowsThenGoesToTheGame() throws Exception {
        AdServer server = TestSupport.startServer();
        try {
            TestSupport.launchGame();
            YXGameSplashAD splash = startSplash("splashgame");
            // The splash ad is loaded without blocking and appears as text in the content frame,
            // so the test polls for it.
            waitFor(() -> shownText(splash).contains("AD mi_splash_01"));
            assertTrue(shownText(splash).contains("AD mi_splash_01"));
            // Back and Home are consumed and do not end the splash; only after 3 s of idling does
            // it finish and start MyMainActivity.
            assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
            assertFalse(splash.isFinishing());
            idleFor(3000);
            assertGoesToGame(splash);

            // An unknown placement makes the splash go to the game at once, with no idling.
            YXGameSplashAD failed = startSplash("nosuch");
            assertGoesToGame(failed);
        } finally {
            server.stop();
        }
    }

    private static YXGameSplashAD startSplash(String stName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YXGameSplashAD.class).putExtra("stName", stName);
        return Robolectric.buildActivity(YXGameSplashAD.class, intent).setup().get();
    }

    private static String shownText(Activity act) {
        FrameLayout content = act.findViewById(android.R.id.content);
        // Empty while the content frame has no child; otherwise its first child is read as a
        // TextView.
        return content.getChildCount() == 0 ? "" : String.valueOf(((TextView) content.getChildAt(0)).getText());
    }

    private static void assertGoesToGame(Activity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(MyMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAsksAgainOnlyForRealNameAndExitOnlyOnConfirm() throws Exception {
        AdServer server = TestSupport.startServer();
        try {
            // With real-name on in the config, a login answered -12 must be followed by one more
            // login, answered 0.
            MiCommplatform.setLoginCode(-12);
            MyMainActivity act = TestSupport.launchGame();
            List<String> all = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
            // The -12 login must come after the ad SDK's success line, so login starts only once
            // init has succeeded.
            assertTrue(all.subList(all.indexOf("YXSDK onSuccess:"), all.size()).contains("miLogin code=-12"));
            assertEquals(Arrays.asList("miLogin code=-12", "miLogin code=0"), logins());
            assertTrue(logs("MLog-login").get(0).contains("login success"));
            // A later login answered -102 is likewise followed by one more login.
            MiCommplatform.setLoginCode(-102);
            SDKMgr.login(act);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("miLogin code=-12", "miLogin code=0", "miLogin code=-102", "miLogin code=0"), logins());
            server.stop();

            // Writes the config with is_real_name false and restarts the server on the same port,
            // so this time the -12 login must not be repeated.
            JSONObject config = TestSupport.serverConfig();
            config.getJSONObject("data").put("is_real_name", false);
            Path notRealName = Paths.get("target/adserver-not-real-name.json");
            Files.write(notRealName, config.toJSONString().getBytes(StandardCharsets.UTF_8));
            server = AdServer.start(AdServer.PORT, notRealName.toString());
            // Clears earlier log lines so only the second launch's logins are counted.
            ShadowLog.reset();
            MiCommplatform.setLoginCode(-12);
            TestSupport.launchGame();
            assertEquals(Arrays.asList("miLogin code=-12"), logins());

            // Exit code 10002 must leave the process running, and 10001 must kill it once the main
            // looper has run.
            MiCommplatform.setExitCode(10002);
            mosads_mymain_activity.eixtGame("");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            MiCommplatform.setExitCode(10001);
            mosads_mymain_activity.eixtGame("");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            server.stop();
            // MiCommplatform's codes are static, so they are reset to 0 and 10001 for the tests
            // that follow.
            MiCommplatform.setLoginCode(0);
            MiCommplatform.setExitCode(10001);
        }
    }

    /** The game-center logins so far, each with the code that it was answered. */
    private static List<String> logins() {
        return logs("MiCommplatform").stream().filter(m -> m.startsWith("miLogin")).collect(Collectors.toList());
    }
}
