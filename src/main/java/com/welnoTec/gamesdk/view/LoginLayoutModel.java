/*
 * Sizes and places every view of the login screen for the current display, with the same window
 * sizing as the other screen models. The parent window's width comes from the screen width and its
 * height from that width. Each child is then looked up by name and fitted through ScreenUtils
 * inside that window. Public fields keep the views other code wires up: the inputs, the account
 * list and its toggles, the password hint, and the register, find-password and customer buttons.
 * isLandscape is a separate query on the current configuration; the constructor does not call it.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.BaseActivity;
import com.welnoTec.gamesdk.util.ScreenUtils;

public class LoginLayoutModel extends ViewModel {
    public Button btn_login_findpass;
    public Button btn_login_customer;
    public EditText et_login_input_pass;
    public EditText et_login_input_username;
    public Button btn_login;
    public CheckBox cb_remember_password;
    public Button btn_to_register;
    public TextView tv_to_findpass;
    public View pgame_sdk_login_line_left;
    public ListView lv_userlist;
    public Button btn_login_user_icon;
    public Button btn_login_password_icon;
    public Button btn_login_showList;
    public Button btn_login_showList_click;
    public Button btn_login_losspassword;
    public Button btn_login_losspassword_click;
    public View v_user_list_input_username_background;


    /**
     * Returns true only for ORIENTATION_LANDSCAPE. Portrait, square and undefined configurations
     * all give false. The configuration is read fresh on each call, so the answer follows
     * rotation.
     */
    public boolean isLandscape(Context context){
        //获取当前屏幕的方向
        int orientation = context.getResources().getConfiguration().orientation;
        //如果是横屏
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }else {
            return false;
        }
    }


    /**创建LoginLayoutModel对象，对原先登陆界面的控件进行获取
     *
     * @param parent  登陆界面的RelativeLayout布局
     * @param dm  屏幕的实际分辨率dm对象
     */
    public LoginLayoutModel(Context context, RelativeLayout parent, DisplayMetrics dm) {
        // Throws ClassCastException unless the context is a BaseActivity, whose findViewByName
        // does every lookup below.
        BaseActivity base = (BaseActivity) context;

        //在当前分辨率下,原布局layout_login_window所占比例
        float layout_login_window_rate = 550f / ViewSize.W;

        //根据设计尺寸,计算出实际尺寸
        ScreenUtils resetter = new ScreenUtils();

        //中心布局的基本参数宽和高
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();

        // Float rate times screen width, truncated. Height is then about 1.069 times that width,
        // so the window's shape is independent of the screen height.
        layoutParams.width = (int)(dm.widthPixels * layout_login_window_rate);
        layoutParams.height = (int)(layoutParams.width * 1.0693878f);

        // Every reset below depends on these two values, so the window must be sized first.
        int layout_windowW = layoutParams.width;
        int layout_windowH = layoutParams.height;

        //标题
        TextView tv_login_title = base.findViewByName("tv_login_title");
        resetter.reset(dm, tv_login_title, 300f,58f,layout_windowW,layout_windowH,125,20,550,588);
        resetter.resetTextSize(context, dm, tv_login_title, 47f);
        //输入框背景
        View v_login_input_username_background = base.findViewByName("v_login_input_username_background");
        resetter.reset(dm, v_login_input_username_background, 500f,195f,layout_windowW,layout_windowH,25,136,550,588);
        //用户名图标
        btn_login_user_icon = base.findViewByName("btn_login_user_icon");
        // The icon's top is eleven units below the username input's top (166 vs 155). Both centres
        // fall near 185, which centres the icon in the row.
        resetter.reset(dm, btn_login_user_icon, 38f,38f,layout_windowW,layout_windowH,49,166,550,588);
        //用户名输入框
        et_login_input_username = base.findViewByName("et_login_input_username");
        resetter.reset(dm, et_login_input_username, 360f,59f,layout_windowW,layout_windowH,90,155,550,588);
        resetter.resetTextSize(context, dm, et_login_input_username, 28f);
        //展开图标
        btn_login_showList = base.findViewByName("btn_login_showList");
        // The small arrow image and the wider click target at 238 are separate views near the
        // right end of the username row, each fitted on its own.
        resetter.reset(dm, btn_login_showList, 22f,14f,layout_windowW,layout_windowH,416,180,550,588);
        //用户名列表背景
        v_user_list_input_username_background = base.findViewByName("v_user_list_input_username_background");
        // This background and lv_userlist at 280 use the identical 438 by 160 box at 68,212. The
        // list therefore lies exactly over its background, just below the username input, which
        // ends at 155 + 59 = 214.
        resetter.reset(dm, v_user_list_input_username_background, 438f,160f,layout_windowW,layout_windowH,68,212,550,588);
        //展开图标
        btn_login_showList_click = base.findViewByName("btn_login_showList_click");
        resetter.reset(dm, btn_login_showList_click, 25f,18f,layout_windowW,layout_windowH,465,176,550,588);
        //密码图片
        btn_login_password_icon = base.findViewByName("btn_login_password_icon");
        resetter.reset(dm, btn_login_password_icon, 38f,38f,layout_windowW,layout_windowH,49,264,550,588);
        //密码输入框
        et_login_input_pass = base.findViewByName("et_login_input_pass");
        // The password input is 235 wide, against 360 for the username. This leaves room on the
        // right for the question-mark icon at 408 and its clickable text at 312.
        resetter.reset(dm, et_login_input_pass, 235f,59f,layout_windowW,layout_windowH,90,254,550,588);
        resetter.resetTextSize(context, dm, et_login_input_pass, 28f);
        //密码问号图标
        btn_login_losspassword = base.findViewByName("btn_login_losspassword");
        resetter.reset(dm, btn_login_losspassword, 13f,18f,layout_windowW,layout_windowH,408,237,550,588);
        //密码问号点击图标
        btn_login_losspassword_click = base.findViewByName("btn_login_losspassword_click");
        // The click target is much larger than the 13 by 18 icon at 248 and overlaps the right
        // part of the password row.
        resetter.reset(dm, btn_login_losspassword_click, 189f,55f,layout_windowW,layout_windowH,312,258,550,588);
        resetter.resetTextSize(context, dm, btn_login_losspassword_click, 24f);


        //账号注册按钮
        btn_to_register = base.findViewByName("btn_to_register");
        resetter.reset(dm, btn_to_register, 170f,60f,layout_windowW,layout_windowH,350,500,550,588);
        resetter.resetTextSize(context, dm, btn_to_register, 26f);

        //登录
        btn_login = base.findViewByName("btn_login");
        // The login button spans nearly the full 550 width and sits below the password row, at
        // 362.
        resetter.reset(dm, btn_login, 500f,77f,layout_windowW,layout_windowH,25,362,550,588);
        resetter.resetTextSize(context, dm, btn_login, 32f);

        //线1
        pgame_sdk_login_line_left = base.findViewByName("pgame_sdk_login_line_left");
        // A line one design unit high, fitted like any other view.
        resetter.reset(dm, pgame_sdk_login_line_left, 125f,1f,layout_windowW,layout_windowH,44,400,550,588);

        //客服
        btn_login_customer = base.findViewByName("btn_login_customer");
        resetter.reset(dm, btn_login_customer, 165f,60f,layout_windowW,layout_windowH,345,488,550,588);
        resetter.resetTextSize(context, dm, btn_login_customer, 22f);

        //找回密码
        btn_login_findpass = base.findViewByName("btn_login_findpass");
        // The find-password button starts at 3 on the same 488 row as the customer button at 345,
        // so the two form the left and right of the bottom row.
        resetter.reset(dm, btn_login_findpass, 165f,61f,layout_windowW,layout_windowH,3,488,550,588);
        resetter.resetTextSize(context, dm, btn_login_findpass, 22f);

        lv_userlist = base.findViewByName("lv_userlist");
        // Must keep the same box as v_user_list_input_username_background at 235, or the list and
        // its background drift apart.
        resetter.reset(dm, lv_userlist, 438f, 160f,layout_windowW,layout_windowH,68,212,550,588);

    }
}
