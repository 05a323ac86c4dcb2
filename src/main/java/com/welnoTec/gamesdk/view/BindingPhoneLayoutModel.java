/*
 * Sizes the phone-binding panel and positions its title, two hint items, the phone and SMS code
 * inputs, the send-code button and the bind and later buttons. The panel's pixel size is the
 * screen size scaled by 550/ViewSize.W and 588/ViewSize.H. Each control is found by name on the
 * BaseActivity and passed to ScreenUtils.reset with its design numbers, the panel's pixel size and
 * the 550x588 design size, and resetTextSize sets text sizes. The inputs and buttons are kept in
 * public fields after construction.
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

public class BindingPhoneLayoutModel {

    /**
     * 输入手机号框
     */
    public Button btn_binding_phone_icon;//输入框图标
    public EditText et_binding_phone_input_phone;//手机号输入框
    /**
     * 输入验证码框
     */
    public Button btn_binding_phone_sms_icon;//验证码图标
    public EditText et_binding_phone_input_sms;//验证码输入框
    public Button btn_binding_phone_send_sms;//发送验证码按钮
    /**
     * 绑定、稍后绑定按钮
     */
    public Button btn_binding_phone_binding;//绑定按钮
    public Button btn_binding_phone_latter;//稍后绑定按钮

    public BindingPhoneLayoutModel(Context context, RelativeLayout relativeLayout, DisplayMetrics dm) {
        // The context must be a BaseActivity, which provides findViewByName; any other Context
        // fails this cast.
        BaseActivity activity = (BaseActivity) context;
        // 550x588 is the design size passed with every reset call below.
        float parent_width = 550;
        float parent_height = 588;
        // Fraction of the screen the panel takes; for example, with ViewSize.W of 1100 this is
        // 0.5, so a 1080-pixel-wide screen gives a 540-pixel panel.
        float p_width = parent_width / ViewSize.W;//父窗口占屏幕的宽比例
        float p_height = parent_height / ViewSize.H;//父窗口占屏幕的高比例
        ScreenUtils sUtils = new ScreenUtils();
        // The layout must sit in a RelativeLayout parent for this cast; its params object is
        // changed in place, not replaced.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.width = (int)(dm.widthPixels*p_width);
        layoutParams.height = (int)(dm.heightPixels*p_height);

        // Each reset call receives these pixel sizes alongside the 550x588 design size.
        int p_W = layoutParams.width;//父窗口宽度
        int p_H = layoutParams.height;//父窗口高度


        /**标题部分*/
        //标题
        TextView tv_binding_phone_title = activity.findViewByName("tv_binding_phone_title");
        // Each reset call passes four design numbers after the view (here 300, 58, 125, 20), then
        // the panel's pixel and design sizes.
        sUtils.reset(dm, tv_binding_phone_title, 300, 58, p_W, p_H, 125, 20, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, tv_binding_phone_title, 47);

        //标题文字
        TextView text_binding_phone_title = activity.findViewByName("text_binding_phone_title");
        sUtils.reset(dm, text_binding_phone_title, 406, 57, p_W, p_H, 44, 108, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, text_binding_phone_title, 26);


        /**提示文字部分*/
        //提示文字符号1
        View view_binding_phone_right_one = activity.findViewByName("view_binding_phone_right_one");
        // The two hint markers share 26x26 and second offset 158, at first offsets 44 and 260,
        // with their texts 32 units further along at 76 and 292.
        sUtils.reset(dm, view_binding_phone_right_one, 26, 26, p_W, p_H, 44, 158, parent_width, parent_height);

        //提示文字1
        TextView view_binding_phone_right_one_text = activity.findViewByName("view_binding_phone_right_one_text");
        sUtils.reset(dm, view_binding_phone_right_one_text, 176, 30, p_W, p_H, 76, 156, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, view_binding_phone_right_one_text, 20);

        //提示文字符号2
        View view_binding_phone_right_two = activity.findViewByName("view_binding_phone_right_two");
        sUtils.reset(dm, view_binding_phone_right_two, 26, 26, p_W, p_H, 260, 158, parent_width, parent_height);

        //提示文字2
        TextView view_binding_phone_right_two_text = activity.findViewByName("view_binding_phone_right_two_text");
        sUtils.reset(dm, view_binding_phone_right_two_text, 176, 30, p_W, p_H, 292, 156, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, view_binding_phone_right_two_text, 20);

        /**
         * 输入手机号框
         */
        //输入手机号框
        View v_binding_phone_input_username_background = activity.findViewByName("v_binding_phone_input_username_background");
        // The phone background's numbers (498, 166 at 25, 200) reach down to 366, covering both
        // input rows, whose controls start at 214 and 273.
        sUtils.reset(dm, v_binding_phone_input_username_background, 498, 166, p_W, p_H, 25, 200, parent_width, parent_height);

        //输入手机号图标
        btn_binding_phone_icon = activity.findViewByName("btn_binding_phone_icon");
        sUtils.reset(dm, btn_binding_phone_icon, 38, 38, p_W, p_H, 49, 225, parent_width, parent_height);

        //输入手机号控件
        et_binding_phone_input_phone = activity.findViewByName("et_binding_phone_input_phone");
        sUtils.reset(dm, et_binding_phone_input_phone, 300, 59, p_W, p_H, 85, 214, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, et_binding_phone_input_phone, 28);

        /**
         * 输入验证码框
         */
        //输入验证码框
        View v_binding_phone_input_sms_background = activity.findViewByName("v_binding_phone_input_sms_background");
        sUtils.reset(dm, v_binding_phone_input_sms_background, 408, 59, p_W, p_H, 41, 273, parent_width, parent_height);

        //输入验证码图标
        btn_binding_phone_sms_icon = activity.findViewByName("btn_binding_phone_sms_icon");
        sUtils.reset(dm, btn_binding_phone_sms_icon, 30, 30, p_W, p_H, 55, 311, parent_width, parent_height);

        //输入验证码控件
        et_binding_phone_input_sms = activity.findViewByName("et_binding_phone_input_sms");
        sUtils.reset(dm, et_binding_phone_input_sms, 250, 59, p_W, p_H, 85, 296, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, et_binding_phone_input_sms, 28);

        //发送按钮
        btn_binding_phone_send_sms = activity.findViewByName("btn_binding_phone_send_sms");
        // The send button starts at 335, exactly where the 250-wide code input starting at 85
        // ends.
        sUtils.reset(dm, btn_binding_phone_send_sms, 163, 55, p_W, p_H, 335, 297, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, btn_binding_phone_send_sms, 26);

        /**
         * 绑定、稍后绑定按钮
         */
        //绑定按钮
        btn_binding_phone_binding = activity.findViewByName("btn_binding_phone_binding");
        // Both full-width buttons use 498 and 70 at first offset 25, matching the phone
        // background, and are 85 units apart at 395 and 480.
        sUtils.reset(dm, btn_binding_phone_binding, 498, 70, p_W, p_H, 25, 395, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, btn_binding_phone_binding, 32);
        //稍后绑定按钮
        btn_binding_phone_latter = activity.findViewByName("btn_binding_phone_latter");
        sUtils.reset(dm, btn_binding_phone_latter, 498, 70, p_W, p_H, 25, 480, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, btn_binding_phone_latter, 32);

    }

}
