/*
 * Checks MainActivity's first screen after a full Robolectric setup: the root background, the
 * start button and the hidden game view, each found by resource name.
 */
package com.game.guajiyx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.game.guajiyx.utils.GameResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // 启动页显示 login_bg 背景和 btn_lg, 游戏页隐藏 (不销毁 MainActivity: onDestroy 调用 System.exit)
    @Test
    public void startScreenShowsBackgroundAndButtonWithGameHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View root = activity.findViewById(GameResourceUtil.getId(activity, "root_view"));
        // getCreatedFromResId gives the resource the drawable was loaded from, so any image other
        // than login_bg fails.
        assertEquals(GameResourceUtil.getDrawableId(activity, "login_bg"),
                shadowOf(root.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(GameResourceUtil.getId(activity, "btn_lg")).getVisibility());
        // GONE is required; INVISIBLE would fail.
        assertEquals(View.GONE, activity.findViewById(GameResourceUtil.getId(activity, "mir_wv_h5")).getVisibility());
    }
}
