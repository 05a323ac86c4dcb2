/*
 * Sizes and places the find-password screen's views for the current display. The constructor first
 * stretches the parent window to a share of the screen width, with a height derived from that
 * width. It then looks up each child by name through the hosting BaseActivity and fits it with
 * ScreenUtils against that window size. Views that other code needs later are kept in public
 * fields. Purely decorative ones, such as the title and backgrounds, are fitted and then dropped
 * as locals.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.BaseActivity;
import com.welnoTec.gamesdk.util.ScreenUtils;

public class FindPasswordLayoutModel extends ViewModel {
    public Button btn_findpass_back;
    public TextView text_registerbp_back2login;
    public EditText et_findpass_input_username;
    public Button btn_findpass_ok;
    public Button btn_findpass_customer;
    public EditText et_findpass_input_phone;
    public Button view_findpass_button_phone_icon;
    public Button view_findpass_button_sms_icon;
    public Button view_findpass_button_text_icon;
    public EditText et_findpass_verification_code;
    public Button view_findpass_button_obtain_code;

    /**创建FindPasswordLayoutModel对象，对找回密码界面的控件进行获取
     *
     * @param parent  找回密码界面的RelativeLayout布局
     * @param dm  屏幕的实际分辨率dm对象
     */
    public FindPasswordLayoutModel(Context context, RelativeLayout parent, DisplayMetrics dm) {
        //根据设计尺寸,计算出实际尺寸
        ScreenUtils resetter = new ScreenUtils();

        // The context must be a BaseActivity, because every lookup below goes through its
        // findViewByName; any other Context throws ClassCastException here.
        BaseActivity base = (BaseActivity) context;
        //在当前分辨率下,原布局layout_login_window所占比例
        float layout_login_window_rate = 550f / ViewSize.W;

        //中心布局的基本参数宽和高
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();

        // Width is the screen width times 550/ViewSize.W, computed in float and truncated to int.
        // Height comes from that width rather than from the screen height, so the window keeps the
        // same shape on every display. For example, a 1920-pixel screen with a rate of 0.5 gives
        // 960 wide and (int)(960 * 1.0693878) = 1026 high.
        layoutParams.width = (int)(dm.widthPixels * layout_login_window_rate);
        layoutParams.height = (int)(layoutParams.width * 1.0693878f);

        // These are read back after the assignments above and passed to every reset call below, so
        // the window must be sized before any child is fitted.
        int layout_windowW = layoutParams.width;
        int layout_windowH = layoutParams.height;

        //标题
        TextView tv_findWP_title = base.findViewByName("tv_findWP_title");
        // Each view gets its own width, height and two position values, plus the window size and
        // the trailing 550 and 588 that every call shares. Moving one view means changing only its
        // own numbers.
        resetter.reset(dm, tv_findWP_title, 300f,58f,layout_windowW,layout_windowH,125,20,550,588);
        // Text size is fitted separately from the box, from its own design value, so resizing the
        // box leaves the font unchanged.
        resetter.resetTextSize(context, dm, tv_findWP_title, 47f);
        //输入框背景
        View v_findpass_input_username_background = base.findViewByName("v_findpass_input_username_background");
        resetter.reset(dm, v_findpass_input_username_background, 500f,195f,layout_windowW,layout_windowH,25,126,550,588);
        //用户名图标
        view_findpass_button_phone_icon = base.findViewByName("view_findpass_button_phone_icon");
        // The 38-unit icon's top sits ten units below the 59-unit username input's top (156 vs
        // 146). Both centres land near 175, so the icon lines up inside the input row.
        resetter.reset(dm, view_findpass_button_phone_icon, 38f,38f,layout_windowW,layout_windowH,49,156,550,588);
        //用户名输入框
        et_findpass_input_username = base.findViewByName("et_findpass_input_username");
        resetter.reset(dm, et_findpass_input_username, 400f,59f,layout_windowW,layout_windowH,109,146,550,588);
        resetter.resetTextSize(context, dm, et_findpass_input_username, 28f);
        //手机背景
        View v_findpass_input_phone_background = base.findViewByName("v_findpass_input_phone_background");
        resetter.reset(dm, v_findpass_input_phone_background, 408f,59f,layout_windowW,layout_windowH,41,207,550,588);
        //短信图标
        view_findpass_button_sms_icon = base.findViewByName("view_findpass_button_sms_icon");
        // Same ten-unit drop as the username row: the icon at 253 sits inside the phone input that
        // starts at 243.
        resetter.reset(dm, view_findpass_button_sms_icon, 38f,38f,layout_windowW,layout_windowH,49,253,550,588);

        et_findpass_input_phone = base.findViewByName("et_findpass_input_phone");
        resetter.reset(dm, et_findpass_input_phone, 350f,59f,layout_windowW,layout_windowH,107,243,550,588);
        resetter.resetTextSize(context, dm, et_findpass_input_phone, 28f);

        //返回
        btn_findpass_back = base.findViewByName("btn_findpass_back");
        // The back arrow and the back-to-login text at 505 form one row near the bottom, with the
        // arrow slightly lower to centre it on the 32-unit text.
        resetter.reset(dm, btn_findpass_back, 28f,28f,layout_windowW,layout_windowH,28,509,550,588);
        //返回到登录
        text_registerbp_back2login = base.findViewByName("text_registerbp_back2login");
        resetter.reset(dm, text_registerbp_back2login, 182f,32f,layout_windowW,layout_windowH,60,505,550,588);
        resetter.resetTextSize(context, dm, text_registerbp_back2login, 26f);

        //确定
        btn_findpass_ok = base.findViewByName("btn_findpass_ok");
        // The confirm button spans nearly the full 550 width, 25 in from the left and 496 wide.
        resetter.reset(dm, btn_findpass_ok, 496f,77f,layout_windowW,layout_windowH,25,375,550,588);
        resetter.resetTextSize(context, dm, btn_findpass_ok, 32f);
        //客服
        btn_findpass_customer = base.findViewByName("btn_findpass_customer");
        // The customer-service button sits at the right of the bottom row, at 345, the same spot
        // and size the login screen uses for its customer button.
        resetter.reset(dm, btn_findpass_customer, 165f,60f,layout_windowW,layout_windowH,345,488,550,588);
        resetter.resetTextSize(context, dm, btn_findpass_customer, 22f);

    }

}
