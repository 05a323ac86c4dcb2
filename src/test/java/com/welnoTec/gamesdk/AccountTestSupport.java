/*
 * Shared helpers for the account tests. They start AccountServer on a fixed port, open
 * LoginActivity the way a game does (LoginActivity.login from a plain host activity, then building
 * the activity from the intent it started), and poll for results that worker threads produce.
 * waitFor drains the Robolectric main looper on every pass, so callbacks posted from other threads
 * run before each check.
 */
package com.welnoTec.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welnoTec.gamesdk.interfa.ITopSDKEventsListener;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import stubserver.AccountServer;

/** 账号 SDK 测试共用：启动账号服务器替代品，像游戏一样打开登录界面，等待子线程的结果 */
final class AccountTestSupport {

    /** 其他副本的测试可能正占用端口：重试至其释放 */
    static AccountServer startServer() throws InterruptedException {
        // The port is retried for up to one minute. After that, the server's own exception is
        // rethrown unchanged.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return AccountServer.start(18601);
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // The deadline is checked only after a failed check, so a condition that turns true on
            // the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** 游戏的调用：LoginActivity.login(requestCode, listener, activity)；等运行配置写入 "cof" */
    static LoginActivity openLogin(int requestCode, final List<Intent> events) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.login(requestCode, new ITopSDKEventsListener() {
            @Override
            public void onEventDispatch(int code, Intent intent) {
                // The dispatch code is put on the intent as the requestCode extra, so a test can
                // compare it with the code passed to login. Intents are appended in arrival order.
                events.add(intent.putExtra("requestCode", code));
            }
        }, game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(() -> a.getSharedPreferences("cof", 0).contains("service_qq"));
        return a;
    }
}
