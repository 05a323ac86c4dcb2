/*
 * Sizes and places the register-by-phone screen's views, using the same window sizing as the login
 * and find-password models. The title, phone row, input backgrounds, protocol text, back controls
 * and the two bottom buttons are fitted unconditionally. The SMS and password rows, and the
 * send-code button, are fitted in a branch chosen from the exact screen dimensions, which shifts
 * their tops by a few design units. Text sizes for the views the branch fits are applied once,
 * after it.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.BaseActivity;
import com.welnoTec.gamesdk.util.ScreenUtils;

public class RegisterByPhoneLayoutModel extends ViewModel {

    public Button btn_registerbp_phone_icon;
    public EditText et_registerbp_phone;
    public ImageView iv_login_title;
    public TextView pgame_sdk_registerbp_agree_protocol;//用户协议
    public Button btn_registerbp_sms_icon;
    public EditText et_registerbp_input_sms;
    public Button btn_registerbp_pass_icon;
    public EditText et_registerbp_input_pass;
    public Button btn_registerbp_send_sms;
    public Button btn_registerbp_by_username;//用户名注册
    public Button btn_registerbp_confirm;//确认注册
    public Button btn_registerbp_back;//返回登陆
    public TextView text_registerp_back2login;//返回登陆

    public RegisterByPhoneLayoutModel(Context context, RelativeLayout parent, DisplayMetrics dm) {
        // The context must be a BaseActivity, because every findViewByName lookup goes through it;
        // otherwise this cast throws.
        BaseActivity base = (BaseActivity) context;

        //在当前分辨率下,原布局layout_login_window所占比例
        float layout_login_window_rate = 550f / ViewSize.W;

        //根据设计尺寸,计算出实际尺寸
        ScreenUtils resetter = new ScreenUtils();

        //中心布局的基本参数宽和高
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();

        // Width is the screen width times the float rate, truncated. Height is about 1.069 times
        // that width, independent of the screen height.
        layoutParams.width = (int)(dm.widthPixels * layout_login_window_rate);
        layoutParams.height = (int)(layoutParams.width * 1.0693878f);

        // Every reset below uses this window size, so it must be set before any child is fitted.
        int layout_windowW = layoutParams.width;
        int layout_windowH = layoutParams.height;

        //标题
        TextView tv_phoneNumber_regist_title = base.findViewByName("tv_phoneNumber_regist_title");
        resetter.reset(dm, tv_phoneNumber_regist_title, 300f,58f,layout_windowW,layout_windowH,125,20,550,588);
        resetter.resetTextSize(context, dm, tv_phoneNumber_regist_title, 47f);
        //输入框背景
        View v_registerbp_input_username_background = base.findViewByName("v_registerbp_input_username_background");
        // This background is 226 tall, against 195 in the other screens, so that it spans the
        // phone row at 135 and reaches the SMS background at 199.
        resetter.reset(dm, v_registerbp_input_username_background, 500f,226f,layout_windowW,layout_windowH,25,126,550,588);
        //手机图标
        btn_registerbp_phone_icon = base.findViewByName("btn_registerbp_phone_icon");
        // The icon top at 144 inside the input at 135 puts both centres near 163, aligning the
        // icon with the text field.
        resetter.reset(dm, btn_registerbp_phone_icon, 38f,38f,layout_windowW,layout_windowH,49,144,550,588);
        //手机号输入框
        et_registerbp_phone = base.findViewByName("et_registerbp_phone");
        resetter.reset(dm, et_registerbp_phone, 360f,59f,layout_windowW,layout_windowH,90,135,550,588);
        resetter.resetTextSize(context, dm, et_registerbp_phone, 28f);
        //验证码背景
        View v_registerbp_input_sms_background = base.findViewByName("v_registerbp_input_sms_background");
        resetter.reset(dm, v_registerbp_input_sms_background, 408f,59f,layout_windowW,layout_windowH,41,199,550,588);
        //验证码图标
        btn_registerbp_sms_icon = base.findViewByName("btn_registerbp_sms_icon");
        //验证码输入框
        et_registerbp_input_sms = base.findViewByName("et_registerbp_input_sms");
        // The SMS input is fitted here and again in whichever branch runs below. The branch uses
        // top 217 on matched screens and the same 209 otherwise.
        resetter.reset(dm, et_registerbp_input_sms, 220f,59f,layout_windowW,layout_windowH,90,209,550,588);
        resetter.resetTextSize(context, dm, et_registerbp_input_sms, 28f);

        //发送验证码
        btn_registerbp_send_sms = base.findViewByName("btn_registerbp_send_sms");

        //密码背景
        View v_registerbp_input_pass_background = base.findViewByName("v_registerbp_input_pass_background");
        // The password background's top is 289, while the rows inside it start at 284 or 296
        // depending on the branch below.
        resetter.reset(dm, v_registerbp_input_pass_background, 408f,59f,layout_windowW,layout_windowH,41,289,550,588);
        //密码图标
        btn_registerbp_pass_icon = base.findViewByName("btn_registerbp_pass_icon");
        //密码输入框
        et_registerbp_input_pass = base.findViewByName("et_registerbp_input_pass");

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The | operators evaluate all four comparisons. The branch is taken when either dimension
        // is exactly 1920 or 1080, in either orientation. So 1920x1080 and 2340x1080 match, while
        // 2560x1440 and 1280x720 both take the else branch.
        if ((width == 1920) | (height == 1080) | (height == 1920) |(width == 1080)) {

            System.out.println("分辨率是1080或以上的的-------");
            // On matched screens the password row moves to 308/296 and the SMS row to 229/217, six
            // to twelve units lower than in the else branch.
            resetter.reset(dm, btn_registerbp_pass_icon, 35f,35f,layout_windowW,layout_windowH,49,308,550,588);
            resetter.reset(dm, et_registerbp_input_pass, 320f,59f,layout_windowW,layout_windowH,90,296,550,588);
            resetter.reset(dm, btn_registerbp_sms_icon, 35f,35f,layout_windowW,layout_windowH,49,229,550,588);
            resetter.reset(dm, et_registerbp_input_sms, 220f,59f,layout_windowW,layout_windowH,90,217,550,588);
            // The send-code button sits to the right of the SMS input, which ends at 90 + 220 =
            // 310, and shares its top.
            resetter.reset(dm, btn_registerbp_send_sms, 168f,55f,layout_windowW,layout_windowH,325,217,550,588);

        } else {
            System.out.println("分辨率是1080一下的的-------");
            // The same sizes as the matched branch, with only the top values lowered.
            resetter.reset(dm, btn_registerbp_pass_icon, 35f,35f,layout_windowW,layout_windowH,49,296,550,588);
            resetter.reset(dm, et_registerbp_input_pass, 320f,59f,layout_windowW,layout_windowH,90,284,550,588);
            resetter.reset(dm, btn_registerbp_sms_icon, 35f,35f,layout_windowW,layout_windowH,49,221,550,588);
            resetter.reset(dm, et_registerbp_input_sms, 220f,59f,layout_windowW,layout_windowH,90,209,550,588);
            resetter.reset(dm, btn_registerbp_send_sms, 168f,55f,layout_windowW,layout_windowH,325,211,550,588);
        }




        // These three text sizes are set once for views whose boxes were fitted in either branch.
        resetter.resetTextSize(context, dm, et_registerbp_input_pass, 28f);
        resetter.resetTextSize(context, dm, et_registerbp_input_sms, 28f);
        resetter.resetTextSize(context, dm, btn_registerbp_send_sms, 26f);
        //用户协议
        pgame_sdk_registerbp_agree_protocol = base.findViewByName("pgame_sdk_registerbp_agree_protocol");
        // The protocol text sits at the lower left, at 479, between the confirm button and the
        // back controls.
        resetter.reset(dm, pgame_sdk_registerbp_agree_protocol, 268f,39f,layout_windowW,layout_windowH,25,479,550,588);
        resetter.resetTextSize(context, dm, pgame_sdk_registerbp_agree_protocol, 22f);
        //返回
        btn_registerbp_back = base.findViewByName("btn_registerbp_back");
        // The back arrow at 529 sits a little below its text at 523, which centres the arrow on
        // the 32-unit text.
        resetter.reset(dm, btn_registerbp_back, 25f,24.595919f,layout_windowW,layout_windowH,35,529,550,588);
        resetter.resetTextSize(context, dm, btn_registerbp_back, 28f);
        //返回到登陆
        text_registerp_back2login = base.findViewByName("text_registerp_back2login");
        resetter.reset(dm, text_registerp_back2login, 152f,32f,layout_windowW,layout_windowH,67,523,550,588);
        resetter.resetTextSize(context, dm, text_registerp_back2login, 26f);
        //确认注册
        btn_registerbp_confirm = base.findViewByName("btn_registerbp_confirm");
        // The confirm button spans nearly the full width at 407, below the password row in both
        // branches.
        resetter.reset(dm, btn_registerbp_confirm, 500f,66f,layout_windowW,layout_windowH,25,407,550,588);
        resetter.resetTextSize(context, dm, btn_registerbp_confirm, 32f);
        //用户名注册
        btn_registerbp_by_username = base.findViewByName("btn_registerbp_by_username");
        // The username-register button takes the right of the bottom row, at 352, opposite the
        // back controls on the left.
        resetter.reset(dm, btn_registerbp_by_username, 170f,50f,layout_windowW,layout_windowH,352,514,550,588);
        resetter.resetTextSize(context, dm, btn_registerbp_by_username, 26f);

    }

}
