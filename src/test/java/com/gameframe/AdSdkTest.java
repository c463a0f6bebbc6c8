/*
 * Runs the ad SDK end to end under Robolectric against a local AdServer, which is started before
 * each test and stopped after it. One test checks that init adopts the server's config and that
 * the strategy queries read it, and another checks the validity queries. A third maps each init
 * failure to its error code, swapping the AdServer for bare HTTP servers on the same port. The
 * last sends a click report and checks its query fields. Server start, init and polling come from
 * TestSupport.
 */
package com.gameframe;

import static com.gameframe.TestSupport.initAdSdk;
import static com.gameframe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.yxads.osk.api.YXSDK;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.solvovia.sdk.yxads.sk.data.SdkData;
import com.solvovia.sdk.yxads.sk.net.AdReportData;
import com.solvovia.sdk.yxads.sk.net.ReportSender;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import adserver.AdServer;

/** The ad SDK's init against the ad server, the strategy queries on its answer, and the reports. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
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
    public void initTakesTheServersConfig() throws Exception {
        assertEquals("success", initAdSdk());
        assertTrue(YXSDK.isHasInitSuccess());
        assertEquals("YOUR_MI_AD_APP_ID", MiMoNewSdk.getAppId());
        // server.requests records each request as text beginning with method and path; the init
        // must be a POST to /init whose JSON body names the package.
        assertTrue(server.requests.stream().anyMatch(
                r -> r.startsWith("POST /init") && r.contains("\"package_name\":\"com.gameframe\"")));
        assertEquals("yx_video_01", NetAdStrategy.Ins().getItem("videofreecoin").unit_id);
        assertEquals(YXAdType.REWARDVIDEO, NetAdStrategy.Ins().getAdType("videofreecoin"));
        assertEquals("100", NetAdStrategy.Ins().getExtValue("coin_reward"));
        assertTrue(NetAdStrategy.Ins().Is_real_name());
        // A second init, made straight through YXSDK.init with the application context after the
        // SDK is already up, must also report success.
        assertEquals("success", initAdSdk(listener -> YXSDK.init(RuntimeEnvironment.getApplication(), listener)));
    }

    @Test
    public void strategyQueries() throws Exception {
        initAdSdk();
        NetAdStrategy strategy = NetAdStrategy.Ins();
        // canShowAds and isShowAds answer differently here: bannerTimeSpace is a known placement
        // that does not show ads, while intervalgamepause shows them.
        assertTrue(strategy.canShowAds("bannerTimeSpace"));
        assertFalse(strategy.isShowAds("bannerTimeSpace"));
        assertTrue(strategy.isShowAds("intervalgamepause"));
        assertFalse(strategy.canShowAds("nosuch"));
        assertFalse(strategy.isShowAds("nosuch"));
        assertEquals("splashgame", strategy.getItem("splashgame").name);
        assertEquals(20, strategy.getItem("bannerTimeSpace").period_time);
        // bannerTimeSpace's ad type comes back empty, just as for an unknown placement, so ""
        // alone does not mean the placement is missing.
        assertEquals("", strategy.getAdType("bannerTimeSpace"));
        assertEquals("", strategy.getAdType("nosuch"));
        assertEquals("", strategy.getExtValue("nosuch"));
        assertTrue(YXSDK.isAdPointValid("yx_banner_01"));
        assertFalse(YXSDK.isAdPointValid("nosuch"));
        assertTrue(YXSDK.isAdTypeValid(YXAdType.SPLASH));
        assertFalse(YXSDK.isAdTypeValid("native"));
    }

    @Test
    public void initErrorsEndInOnFail() throws Exception {
        // An empty app id or secret fails with 1103, and a secret the server rejects fails with
        // 4001.
        assertEquals("1103", initAdSdk("", "secret"));
        assertEquals("1103", initAdSdk("app", ""));
        assertEquals("4001", initAdSdk("YOUR_YXAD_APP_ID", "wrong secret"));
        // With the AdServer stopped, nothing is listening, so init must fail with 1002; this also
        // frees the port for initAgainst.
        server.stop();
        assertEquals("1002", initAdSdk());
        // In turn, an HTTP 500, an unparseable body, a data block with no units and a switched-off
        // platform each map to their own code.
        assertEquals("1105", initAgainst(500, "{}"));
        assertEquals("1101", initAgainst(200, "{broken"));
        assertEquals("1102", initAgainst(200, "{\"code\":0,\"data\":{\"lists\":{},\"others\":{}}}"));
        JSONObject data = TestSupport.serverConfig().getJSONObject("data");
        // Starts from the server's normal config and sets only the MI platform's status to 0, so
        // that change alone accounts for 1109.
        data.getJSONObject("others").getJSONObject("platforms").getJSONObject("MI").put("status", 0);
        assertEquals("1109", initAgainst(200, "{\"code\":0,\"data\":" + data + "}"));
        // tearDown stops the server, so one must be running again when the test ends.
        server = TestSupport.startServer();
    }

    /** Inits against a server of the test's own on the ad server's port, that answers so. */
    private static String initAgainst(int status, String body) throws Exception {
        // Binds the AdServer's loopback port so the SDK reaches this server unchanged; this works
        // only while no AdServer holds the port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), AdServer.PORT), 0);
        http.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the body's UTF-8 byte count, not its character count.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        try {
            return initAdSdk();
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        initAdSdk();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AdReportData data = new AdReportData();
        // The report carries the unit id and that unit's platform ad point from the loaded config;
        // recordClick then counts one click.
        data.setAdIds("yx_inline_01", SdkData.getInstance().getSkPoint("yx_inline_01").point);
        data.recordClick();
        ReportSender.sendReport(act, data);
        // The send is not awaited, so the test polls until a request containing clicks=1 has
        // reached the server.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("clicks=1")));
        String report = server.requests.stream().filter(r -> r.contains("clicks=1")).findFirst().get();
        // The report is a GET with query fields; fields such as "utdid=" are checked only for
        // being present, not for their values.
        for (String field : new String[] {"GET /report?", "app_id=YOUR_YXAD_APP_ID", "package_name=com.gameframe",
                "unit_id=yx_inline_01", "p_unit_id=mi_inline_01", "p_app_id=YOUR_MI_AD_APP_ID", "requests=1",
                "shows=0", "utdid=", "uuid=", "device_model="}) {
            assertTrue(field + " in " + report, report.contains(field));
        }
    }
}
