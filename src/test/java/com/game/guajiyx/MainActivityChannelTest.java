/*
 * Exercises MainActivity end to end. A click on btn_lg signs in through the scripted
 * MiCommplatform and the local PlatformServer; the page's JavaScript bridge then pays, reports
 * roles, logs out, switches users and exits. Every callback reaching the game's SDKListener is
 * recorded as text in calls, and each test asserts that exact sequence. Background work is awaited
 * by polling: onJsThread waits for a thread group to empty, and waitFor idles the main looper
 * until a condition holds or ten seconds pass.
 */
package com.game.guajiyx;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.game.guajiyx.utils.GameResourceUtil;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.request.XMRequest;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.PlatformServer;

// MainActivity 经 QYManager、XMRequest 到小米替身和平台服务器替代品 (不销毁 MainActivity: onDestroy 调用 System.exit)
@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelTest {
    /**
     * A complete payment payload. Its money, productName, roleId and roleName must be echoed back
     * in the order the server records.
     */
    private static final String PAY = "{\"roleId\":\"r9\",\"roleName\":\"Ann\",\"callBackStr\":\"cb\",\"money\":6,"
            + "\"productName\":\"60 gold\",\"rate\":10,\"gameGold\":\"60\",\"noticeUrl\":\"http://n.test\"}";
    private final List<String> calls = new ArrayList<>(); // 到达游戏 SDKListener 的回调
    private PlatformServer server;
    private MainActivity activity;
    /**
     * h5 is the game container whose visibility is checked. game is the android WebView inside it,
     * whose shadow reports the last loaded URL and the registered JavaScript interfaces.
     */
    private H5GameWebView h5;
    private android.webkit.WebView game;

    @Before
    public void setUp() throws Exception {
        // The fields are static, so set takes a null target. Clearing them makes the next
        // MainActivity build fresh singletons.
        field(XMRequest.class, "instance").set(null, null);
        field(QYManager.class, "instance").set(null, null);
        // Default script for every test: login answers 0 with a null session, payment answers
        // -18003 and exit answers 10001. Each test overrides only what it needs.
        MiCommplatform.setNextLoginCode(0);
        MiCommplatform.setNextSession(null);
        MiCommplatform.setNextPayCode(-18003);
        MiCommplatform.setNextExitCode(10001);
        server = PlatformServer.start(18602);
    }

    @After
    public void tearDown() throws Exception {
        // Frees port 18602 for the next test's setUp.
        server.stop();
        field(XMRequest.class, "instance").set(null, null); // 不把录制的监听/渠道留给别的测试
        field(QYManager.class, "instance").set(null, null);
    }

    @Test
    public void startButtonSignsInAndLoadsGameWithServersAnswer() throws Exception {
        signIn();
        assertEquals(View.VISIBLE, h5.getVisibility());
        String url = shadowOf(game).getLastLoadedUrl(), uid = String.valueOf(MiCommplatform.UID);
        // Extracts the digits between timestamp= and the next &. If the URL lacks that shape,
        // replaceAll returns it whole and the final assertEquals fails.
        String ts = url.replaceAll(".*timestamp=(\\d+)&.*", "$1");
        // BigInteger drops leading zeros, so %032x pads back to 32 hex digits. The sign is the MD5
        // of uid, timestamp and PlatformServer.KEY joined without separators: uid 5 and timestamp
        // 100 hash "5100" followed by the key.
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((uid + ts + PlatformServer.KEY).getBytes("UTF-8"))));
        assertEquals(Constant.mGameUrl + "userId=" + uid + "&timestamp=" + ts + "&platfromId=000066&sign=" + sign, url);
    }

    @Test
    public void refusedTokenReportsServersMessageAndLoadsNothing() throws Exception {
        // With an empty session, the server's refusal arrives as the only callback, with code 16.
        MiCommplatform.setNextSession("");
        signIn();
        assertEquals("[onLogin[uid或session为空, 16]]", calls.toString());
        assertNull(shadowOf(game).getLastLoadedUrl());
    }

    @Test
    public void reqPayCreatesOrderAndReportsUnpaid() throws Exception {
        QYSDK bridge = signIn();
        // Drops the onLogin entry so the list holds only payment callbacks.
        calls.clear();
        onJsThread(() -> bridge.reqPay(PAY.replace("\"rate\":10,", ""))); // 缺一个键: 不下单
        assertEquals(0, server.getOrders().size());
        onJsThread(() -> bridge.reqPay(PAY));
        // The scripted pay answer -18003 from setUp is expected to reach the game as -36.
        waitFor(() -> !calls.isEmpty());
        assertEquals("[onPay[-36]]", calls.toString());
        Map<String, String> order = server.getOrders().values().iterator().next();
        assertEquals(asList("6", "60 gold", "r9", "Ann"), asList(order.get("money"), order.get("productName"),
                order.get("roleId"), order.get("roleName")));
        // The order id the server issued is the one given to the channel purchase, and the amount
        // is PAY's money of 6.
        assertEquals(order.get("orderId"), MiCommplatform.getLastBuyInfo().getCpOrderId());
        assertEquals(6, MiCommplatform.getLastBuyInfo().getAmount());
    }

    @Test
    public void reportedRoleRidesOnNextPayment() throws Exception {
        QYSDK bridge = signIn();
        onJsThread(() -> bridge.reqUpInfo("{\"roleName\":\"Bob\",\"roleId\":\"r7\",\"roleLevel\":\"42\",\"serverName\":\"S3\","
                + "\"serverId\":\"3\",\"createRoleTime\":\"1\",\"roleUpLevelTime\":\"2\",\"partyName\":\"p\",\"vip\":\"1\","
                + "\"balance\":\"0\",\"infoType\":1}"));
        MiCommplatform.setNextPayCode(0);
        calls.clear();
        onJsThread(() -> bridge.reqPay(PAY));
        waitFor(() -> !calls.isEmpty());
        assertEquals("[onPay[0]]", calls.toString());
        // The extra info carries the reported role, Bob and r7, not PAY's Ann and r9. The last
        // reqUpInfo therefore rides on the purchase.
        Bundle extra = MiCommplatform.getLastBuyInfo().getExtraInfo();
        assertEquals(asList("42", "Bob", "r7", "S3"), asList(extra.getString("lv"), extra.getString("roleName"),
                extra.getString("roleId"), extra.getString("serverName")));
    }

    @Test
    public void bridgeLogoutReportsLogout() throws Exception {
        signIn();
        calls.clear();
        // Logout is called through the interface registered as H5GameAndroid, which is also a
        // QYSDK. The idle lets anything posted to the main looper run before the check.
        onJsThread(((QYSDK) shadowOf(game).getJavascriptInterface("H5GameAndroid"))::logout);
        shadowOf(getMainLooper()).idle();
        assertEquals("[onLogout[0]]", calls.toString());
    }

    @Test
    public void switchUserLogsOutThenSignsInAgainAndReloads() throws Exception {
        QYSDK bridge = signIn();
        // Blanking the page first means the final URL check can pass only if switchUser loaded the
        // game again.
        game.loadUrl("about:blank");
        calls.clear();
        onJsThread(bridge::switchUser);
        waitFor(() -> calls.size() == 2);
        assertEquals("onLogout[0]", calls.get(0));
        assertTrue(calls.get(1), calls.get(1).matches("onLogin\\[.*CallbackInfo.*, 0\\]"));
        assertTrue(shadowOf(game).getLastLoadedUrl().startsWith(Constant.mGameUrl + "userId=" + MiCommplatform.UID + "&"));
    }

    @Test
    public void backKeyEndsProcessOnlyWhenExitAnswers10001() throws Exception {
        signIn();
        calls.clear();
        // An exit answer other than 10001 must leave the process, the activity and the game view
        // alive, and report onExit with -1.
        MiCommplatform.setNextExitCode(10002);
        pressBack();
        assertEquals("[onExit[-1]]", calls.toString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, h5.getVisibility());
        // The second press is expected to get setUp's 10001, so the 10002 answer is used up by one
        // exit. That press reports onExit[0] and kills the process.
        pressBack();
        assertEquals("[onExit[-1], onExit[0]]", calls.toString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesChannelThroughQYManager() throws Exception {
        // Only create runs before the channel is swapped, so onCreate is not among the recorded
        // calls.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        Recorder channel = new Recorder();
        // Replaces the singleton QYManager's request with Recorder, so each lifecycle call it
        // forwards is captured with its arguments.
        field(QYManager.class, "mRequest").set(QYManager.getInstace(), channel);
        MainActivity a = c.get();
        Intent next = new Intent("next"), req = new Intent("req"), data = new Intent("data");
        c.start().resume().newIntent(next);
        a.startActivityForResult(req, 7);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, data);
        c.pause().stop();
        // The expected list fixes the order as well as the arguments. The request code 7,
        // RESULT_OK and the same data Intent must come through unchanged.
        assertEquals(asList(asList("start", a), asList("resume", a), asList("newIntent", a, next),
                asList("result", a, 7, Activity.RESULT_OK, data), asList("pause", a), asList("stop", a)),
                channel.seen);
    }

    // 渠道返回码的映射: 登录 -12/-102/其他 -> onLogin 失败 -26, -18006 不回调; 支付取消 -18004 -> -35
    @Test
    public void channelCodesMapToFrameworkCodes() throws Exception {
        QYSDK bridge = signIn();
        for (int code : new int[]{-12, -102, -1, -18006}) {
            calls.clear();
            MiCommplatform.setNextLoginCode(code);
            onJsThread(bridge::switchUser);
            // onJsThread has already waited for the switch thread and its children, so a single
            // idle is expected to deliver every callback.
            shadowOf(getMainLooper()).idle();
            assertEquals(code == -18006 ? "[onLogout[0]]" : "[onLogout[0], onLogin[登录失败！, -26]]", calls.toString());
        }
        calls.clear();
        MiCommplatform.setNextPayCode(-18004);
        onJsThread(() -> bridge.reqPay(PAY));
        waitFor(() -> !calls.isEmpty());
        assertEquals("[onPay[-35]]", calls.toString());
    }

    /** 启动 MainActivity, 点 btn_lg, 记录游戏监听的回调, 等到 onLogin; 返回游戏页上注册为 "QYSDK" 的桥对象 */
    private QYSDK signIn() throws Exception {
        // setup() runs create, start and resume and makes the activity visible, so btn_lg can be
        // clicked at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        h5 = activity.findViewById(GameResourceUtil.getId(activity, "mir_wv_h5"));
        game = (android.webkit.WebView) h5.getView();
        activity.findViewById(GameResourceUtil.getId(activity, "btn_lg")).performClick();
        // The listener is wrapped after the click, so only callbacks delivered from this point on
        // are recorded. waitFor below then idles until the first one, the onLogin, arrives.
        Field f = field(QYManager.class, "mListener");
        Object listener = f.get(QYManager.getInstace());
        f.set(QYManager.getInstace(), Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SDKListener.class},
                (p, m, args) -> {
                    // Each call is stored as the method name plus Arrays.toString(args): onPay
                    // with -36 gives onPay[-36]. The call is then forwarded to the original
                    // listener, so the game still reacts.
                    calls.add(m.getName() + Arrays.toString(args));
                    return m.invoke(listener, args);
                }));
        waitFor(() -> !calls.isEmpty());
        return (QYSDK) shadowOf(game).getJavascriptInterface("QYSDK");
    }

    /** 网页的 js 调用在 WebView 的后台线程上执行; 等它和它开的线程 (如下单) 都结束 */
    private static void onJsThread(Runnable r) throws InterruptedException {
        // Threads started from r join this group by default. activeCount therefore stays above
        // zero until the order thread, and any thread it starts, has ended. There is no timeout.
        ThreadGroup g = new ThreadGroup("js");
        new Thread(g, r).start();
        while (g.activeCount() > 0) {
            Thread.sleep(5);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline. The main looper is idled before each check so that posted work can
        // change the condition.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails the test once the deadline passes instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private void pressBack() {
        // A full press needs both DOWN and UP events; the idle then runs whatever the back
        // handling posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** 记录 QYManager 转来的生命周期的渠道 */
    private static class Recorder extends AllMainRequest {
        /**
         * One entry per forwarded call: the event name followed by its arguments in order.
         */
        final List<List<Object>> seen = new ArrayList<>();

        Recorder() {
            super(null);
        }

        @Override public void onStart(Activity a) { seen.add(asList("start", a)); }
        @Override public void onResume(Activity a) { seen.add(asList("resume", a)); }
        @Override public void onPause(Activity a) { seen.add(asList("pause", a)); }
        @Override public void onStop(Activity a) { seen.add(asList("stop", a)); }
        @Override public void onNewIntent(Activity a, Intent i) { seen.add(asList("newIntent", a, i)); }
        @Override public void onActivityResult(Activity a, int req, int res, Intent d) { seen.add(asList("result", a, req, res, d)); }
        /**
         * Every method other than the six lifecycle ones has an empty body or returns null or
         * false, so only those six events are observed.
         */
        @Override public String getSDKVersionName() { return null; }
        @Override public String getTargetPlatgormId() { return null; }
        @Override public void doThridInit(OnThirdSdkListener l) { }
        @Override public void doThirdLogin(OnThirdSdkListener l) { }
        @Override public void doThridLogout(OnThirdSdkListener l) { }
        @Override public void doThridExit(OnThirdSdkListener l) { }
        @Override public void doThirdPay(QYPayInfo o, ChargeResult c, OnThirdSdkListener l) { }
        @Override public void loadEmptyData2(int w, Response r) { }
        @Override public void loadData2(int w, Response r) { }
        @Override public void sdkSwitchUser() { }
        @Override public void sdkDestroy() { }
        @Override public void onReStart(Activity a) { }
        @Override public void hideFlaot(Activity a) { }
        @Override public void showFlaot(Activity a) { }
        @Override public void setcurrentmCtx(Activity a) { }
        @Override public boolean isexitbyExitView() { return false; }
    }
}
