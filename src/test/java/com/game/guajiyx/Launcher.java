/*
 * Runs the app end to end under Robolectric against two local stub servers. It prints the view
 * tree before and after the start button is pressed, then the URL the game WebView finally loads.
 * The servers are stopped in finally, so a failure still frees their ports.
 */
package com.game.guajiyx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.guajiyx.utils.GameResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountServer;
import stubserver.PlatformServer;

/**
 * 启动器（README 的启动命令，不属于测试集）：启动 stubs/ 的两个服务器，像 Android 一样启动 MainActivity，
 * 打印屏幕内容；点击开始按钮后等待登录，再打印游戏页加载的地址。
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The servers are started before the activity is built, so the login that the click
        // triggers can reach them.
        AccountServer account = AccountServer.start(18601);
        PlatformServer platform = PlatformServer.start(18602);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("== start screen ==");
            print(activity.getWindow().getDecorView(), "");

            activity.findViewById(GameResourceUtil.getId(activity, "btn_lg")).performClick();
            android.webkit.WebView game = (android.webkit.WebView) ((H5GameWebView) activity
                    .findViewById(GameResourceUtil.getId(activity, "mir_wv_h5"))).getView();
            // Polls up to 500 times with 20 ms sleeps, about ten seconds in all. Each pass idles
            // the main looper so work posted from background threads runs. If nothing loads,
            // "null" is printed.
            for (int i = 0; i < 500 && shadowOf(game).getLastLoadedUrl() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("== after tapping btn_lg ==");
            print(activity.getWindow().getDecorView(), "");
            System.out.println("game page: " + shadowOf(game).getLastLoadedUrl());
        } finally {
            account.stop();
            platform.stop();
        }
    }

    private static void print(View v, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (View.NO_ID is -1) print no #name.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String bg = v.getBackground() == null ? "" : " background=" + describe(v);
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + bg);
        // Children of a com.tencent.smtt.sdk.WebView are not walked.
        if (v instanceof ViewGroup && !(v instanceof com.tencent.smtt.sdk.WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String describe(View v) {
        int res = shadowOf(v.getBackground()).getCreatedFromResId();
        // A background inflated from a resource prints as @name; one built in code prints its
        // class name.
        return res > 0 ? "@" + v.getResources().getResourceEntryName(res) : v.getBackground().getClass().getSimpleName();
    }
}
