/*
 * Smoke tests for the SDK's dialogs and custom views under Robolectric. Each one is created on a
 * plain activity, shown or laid out, and checked for its views, texts and button behaviour.
 * Resource IDs are resolved by name through RHelper, and the main looper is idled where dismissal
 * or layout is queued. The view test nests ImproveListView and ImproveGridView inside
 * ScrollViewExtend, in a slot 300 pixels high. It checks that both expand fully and that the
 * scroll view intercepts drags according to their direction.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.view.CustomAlertDialog;
import com.welnoTec.gamesdk.view.CustomProgressBar;
import com.welnoTec.gamesdk.view.ImproveGridView;
import com.welnoTec.gamesdk.view.ImproveListView;
import com.welnoTec.gamesdk.view.MyDialog;
import com.welnoTec.gamesdk.view.ScrollViewExtend;
import com.welnoTec.gamesdk.view.ShareBoardItemView;
import com.welnoTec.gamesdk.view.SystemDialog;
import com.welnoTec.gamesdk.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SdkViewsTest {

    // 与 DialogUtil 相同的对话框主题
    static final int THEME = android.R.style.Theme_DeviceDefault_Dialog_NoActionBar;
    /**
     * Field initialisers run for each test instance, so each test gets its own host activity.
     * viewsOpenInALayout finishes its activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * An empty attribute set for the constructors that take an AttributeSet.
     */
    final AttributeSet attrs = Robolectric.buildAttributeSet().build();

    private int id(String name) {
        return RHelper.getIdResIDByName(activity, name);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // SystemDialog、CustomAlertDialog、CustomProgressBar、MyDialog 以各自的布局打开
    @Test
    public void dialogsOpenWithTheirLayouts() {
        SystemDialog.show(activity, "支付成功");
        AlertDialog sys = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付结果", shadowOf(sys).getTitle().toString());
        assertEquals("支付成功", shadowOf(sys).getMessage().toString());
        Button close = sys.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        // Dismissal is queued, so the looper is idled before checking that the dialog is gone.
        idle();
        assertFalse(sys.isShowing());

        // Created with a zero Size. Only the title's visibility and the option button's text are
        // checked.
        CustomAlertDialog alert = new CustomAlertDialog(activity, THEME, new Size(0, 0));
        alert.show();
        assertTrue(alert._titleText.isShown());
        assertEquals("确定", alert._mOptionButton.getText().toString());

        CustomProgressBar loading = new CustomProgressBar(activity, THEME, null);
        loading.setTipsMessage("登录中...");
        loading.show();
        TextView tips = loading.findViewById(id("pgame_sdk_tips_text"));
        assertTrue(tips.isShown());
        assertEquals("登录中...", tips.getText().toString());

        MyDialog myDialog = new MyDialog(activity, THEME);
        myDialog.show();
        assertTrue(myDialog.tv_mydialog_message.isShown());
        myDialog.btn_mydialog_ok.performClick();
        assertFalse(myDialog.isShowing());
    }

    // TitleView、ShareBoardItemView，以及 ScrollViewExtend 里的 ImproveListView / ImproveGridView
    @Test
    public void viewsOpenInALayout() {
        TitleView title = new TitleView(activity, attrs);
        ShareBoardItemView item = new ShareBoardItemView(activity, attrs);
        int icon = RHelper.getDrawableResIDByName(activity, "ic_launcher");
        int name = RHelper.getStringResIDByName(activity, "app_name");
        item.setPlatformIcon(icon);
        item.setPlatformName(name);

        // Twenty rows are more than fit in 300 pixels, so a normally measured list would create
        // only its visible children. A count of 20 proves full expansion.
        String[] rows = new String[20];
        Arrays.fill(rows, "row");
        ImproveListView list = new ImproveListView(activity, attrs);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        ImproveGridView grid = new ImproveGridView(activity, attrs);
        // With two columns the grid has ten rows but still 20 children.
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(list);
        content.addView(grid);
        ScrollViewExtend scroll = new ScrollViewExtend(activity, attrs);
        scroll.addView(content);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(item);
        // -1 is MATCH_PARENT for the width, and the height is fixed at 300 pixels.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 300));
        activity.setContentView(root);
        idle();

        assertTrue(title.mNameTextView.isShown());
        assertEquals(icon, shadowOf(((ImageView) item.findViewById(id("pgame_sdk_shareboard_image"))).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(name), ((TextView) item.findViewById(id("pgame_sdk_shareboard_pltform_name"))).getText().toString());
        // 在滚动视图中完整展开所有子项
        assertEquals(20, list.getChildCount());
        assertEquals(20, grid.getChildCount());
        // 横向拖动不拦截，纵向拖动拦截
        assertFalse(drag(scroll, 250, 80));
        assertTrue(drag(scroll, 60, 150));

        title.mBackButton.performClick();
        // The back button sets result 10021 and finishes the host. The previous button is
        // therefore tried on a new activity, since the first is already finishing.
        assertEquals(10021, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new TitleView(other, attrs).mPreviousButton.performClick();
        assertTrue(other.isFinishing());
    }

    private static boolean drag(ScrollViewExtend scroll, float x, float y) {
        // Both events go straight to onInterceptTouchEvent, 10 ms apart, so only the scroll view's
        // own decision is measured. The answer for the move is returned.
        scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        return scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
    }
}
