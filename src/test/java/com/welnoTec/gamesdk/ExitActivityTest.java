/*
 * Checks both paths of ExitActivity.exit against AccountServer. With no ad in the fetched config,
 * a system AlertDialog appears. With an ad, the game starts ExitActivity, which loads the server's
 * image and offers a browse button and a confirm button. Each test first stores the runtime config
 * through UserManager, then calls exit. After confirming, assertGameEnded requires that the
 * process was killed, the game activity is finishing, and the listener fired once.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;

import com.welnoTec.gamesdk.interfa.IExitEventsListener;
import com.welnoTec.gamesdk.manager.UserManager;
import com.welnoTec.gamesdk.util.ActivityUtil;
import com.welnoTec.gamesdk.util.RHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    AccountServer server;
    Activity game;
    /**
     * Counts exit callbacks. The listener is a method reference that increments it, so
     * assertGameEnded can demand exactly one call.
     */
    final AtomicInteger exits = new AtomicInteger();
    final IExitEventsListener listener = exits::incrementAndGet;

    @Before
    public void setUp() {
        // Unlike AccountTestSupport.startServer, this start does not retry while the port is busy.
        server = AccountServer.start(18601);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.getInstance().addActivity("game", game);
    }

    @After
    public void tearDown() {
        // The null check stops tearDown from hiding a failed start in setUp behind a
        // NullPointerException.
        if (server != null) server.stop();
    }

    // 运行配置存进 "cof"，与 LoginActivity 打开时相同
    private void fetchConf() {
        // The handler is bound to the main looper, so anything posted to it runs only when a test
        // idles that looper.
        UserManager um = new UserManager(game, new Handler(Looper.getMainLooper()));
        um.parseCof(um.getSdkRuntimeConf());
    }

    private void assertGameEnded() {
        // Idle first, so that work queued on the main looper by the confirm click has run before
        // the three effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
        assertEquals(1, exits.get());
    }

    // 配置中没有退出广告 → 系统对话框，确定结束游戏并回调
    @Test
    public void noAdvShowsPlainDialogWhoseConfirmEndsGame() {
        server.setAdv(null);
        fetchConf();
        ExitActivity.exit(game, listener);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(RHelper.getStringResIDByName(game, "pgame_sdk_text_exit_game")),
                shadowOf(dialog).getMessage().toString());
        // In this dialog, confirm sits on the negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertGameEnded();
    }

    // 配置中有广告 → 退出页显示服务器的图片；"去看看"用浏览器打开链接，确定结束游戏并回调
    @Test
    public void advShowsExitPageWithServerImage() throws Exception {
        String link = "http://127.0.0.1:18601/site";
        server.setAdv(link);
        fetchConf();
        ExitActivity.exit(game, listener);

        Intent started = shadowOf(game).getNextStartedActivity();
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class, started).setup().get();
        ImageView image = page.findViewByName("iv_content");
        // The image arrives asynchronously, so this polls for up to ten seconds, idling the main
        // looper each round. On timeout the drawable stays null and the cast below fails.
        for (long end = System.currentTimeMillis() + 10000; image.getDrawable() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 服务器的 adv.png 是 120x60
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        page.findViewByName("btn_exit_to_go").performClick();
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(link, browse.getDataString());

        // Confirming finishes the exit page itself as well as ending the game.
        page.findViewByName("btn_exit_to_confirm").performClick();
        assertTrue(page.isFinishing());
        assertGameEnded();
    }
}
