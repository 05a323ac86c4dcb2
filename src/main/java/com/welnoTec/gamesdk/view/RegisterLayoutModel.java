/*
 * Sizes the registration panel and places each of its widgets for the current screen. The
 * constructor first sets the parent container's width from the screen width and its height from a
 * fixed ratio of that width. It then finds each widget by resource name through the activity and
 * passes it to ScreenUtils with the container's pixel size, so every widget's placement depends on
 * that first step. Widgets that callers use later are kept in public fields, while background
 * views are only positioned.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.BaseActivity;
import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * Description:注册界面布局
 */
public class RegisterLayoutModel extends ViewModel {

	public TextView tv_binding_title;
	public EditText et_registerbp_input_pass;
	public EditText et_binding_input_username;
	public EditText et_binding_input_pass;
	public Button btn_register;
	
	public EditText et_register_input_username;
	public Button view_register_user_icon;
	public EditText et_register_input_pass;
	
	
	public Button view_register_password_icon;
	public TextView pgame_sdk_agree_protocol;
	public Button btn_register_back;
	public TextView text_back2login;
	public Button btn_register_confirm;
	public CheckBox cb_register_agreement;

    public Button btn_register_by_phone;
	
	/**
	 * The context must be a BaseActivity, or the cast throws ClassCastException. The widgets must
	 * already be in that activity's view tree for the name lookups to find them.
	 */
	public RegisterLayoutModel(Context context, ViewGroup parent,
			DisplayMetrics dm) {
		BaseActivity activity = (BaseActivity) context;
		// sx is the share of the screen width that the panel takes: 550 units out of the
		// ViewSize.W reference width.
		float sx = 550.f / ViewSize.W;
		
		ViewGroup.LayoutParams p;
		// The params come from the parent's own container: any container other than a LinearLayout
		// must give RelativeLayout.LayoutParams, or the cast throws ClassCastException.
		if (parent.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			p = (LinearLayout.LayoutParams) parent.getLayoutParams();
		} else {
			p = (RelativeLayout.LayoutParams) parent.getLayoutParams();
		}
		
		// The params object is the parent's own, so these writes change the parent's size at its
		// next layout without a setLayoutParams call. For example, a width of 550 px gives a
		// height of (int)(550 × 1.0693878) = (int)588.16 = 588 px.
		p.width = (int) (dm.widthPixels * sx);
		// height follows a fixed aspect ratio of the width
		p.height = (int) (p.width * 1.0693878f);
		
		// w and h are the final panel size in pixels. Every reset call below measures against
		// them, so they must be read after both are set.
		int w = p.width;
		int h = p.height;
		
		ScreenUtils screenUtils = new ScreenUtils();
		
		// Each widget follows the same pattern. It is found by name, then reset with its own fixed
		// numbers plus w, h and the 550 by 588 pair that every call shares. Text widgets also get
		// resetTextSize with a fixed size.
		TextView tv_username_regist_title = activity
				.findViewByName("tv_username_regist_title");
		screenUtils
				.reset(dm, tv_username_regist_title, 300.f, 58.f, w, h, 125, 20, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm, tv_username_regist_title, 47);
		
		
		
		
		View v_register_input_username_background = activity
				.findViewByName("v_register_input_username_background");
		screenUtils
				.reset(dm, v_register_input_username_background, 498.f, 195.f, w, h, 25, 136, 550.f, 588.f);
		
		view_register_user_icon = activity
				.findViewByName("view_register_user_icon");
		screenUtils
				.reset(dm, view_register_user_icon, 38.f, 38.f, w, h, 49, 166, 550.f, 588.f);
		
		
		et_register_input_username = activity
				.findViewByName("et_register_input_username");
		screenUtils
				.reset(dm, et_register_input_username, 360.f, 59.f, w, h, 90, 155, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm, et_register_input_username, 28);
		
		
		View v_register_input_pass_background = activity
				.findViewByName("v_register_input_pass_background");
		screenUtils
				.reset(dm, v_register_input_pass_background, 408.f, 59.f, w, h, 41, 227, 550.f, 588.f);
		
		view_register_password_icon = activity
				.findViewByName("view_register_password_icon");
		screenUtils
				.reset(dm, view_register_password_icon, 38.f, 38.f, w, h, 49, 264, 550.f, 588.f);
		
		et_register_input_pass = activity
				.findViewByName("et_register_input_pass");
		screenUtils
				.reset(dm, et_register_input_pass, 235.f, 59.f, w, h, 90, 254, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm, et_register_input_pass, 28);
		
		
		
		pgame_sdk_agree_protocol = activity
				.findViewByName("pgame_sdk_agree_protocol");
		screenUtils
				.reset(dm, pgame_sdk_agree_protocol, 408.f, 39.f, w, h, 25, 465, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm,
				pgame_sdk_agree_protocol, 22);
		
		
		btn_register_back = activity
				.findViewByName("btn_register_back");
		screenUtils
				.reset(dm, btn_register_back, 25.f, 24.595919f, w, h, 25, 524, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm, btn_register_back, 38);
		
		text_back2login = activity
				.findViewByName("text_back2login");
		screenUtils
				.reset(dm, text_back2login, 152.f, 32f, w, h, 54, 517, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm, text_back2login, 26);
		
		btn_register_confirm = activity
				.findViewByName("btn_register_confirm");
		screenUtils
				.reset(dm, btn_register_confirm, 498.f, 77f, w, h, 25, 372, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm, btn_register_confirm, 32);
		
		cb_register_agreement = activity
				.findViewByName("cb_register_agreement");
		screenUtils
				.reset(dm, cb_register_agreement, 360.f, 39.6f, w, h, 29, 320, 550.f, 588.f);
		screenUtils.resetTextSize(context, dm,
				cb_register_agreement, 22);

        btn_register_by_phone = activity.findViewByName("btn_register_by_phone");
        screenUtils.reset(dm, btn_register_by_phone, 170.f, 50.f, w, h, 353, 505, 550.f, 588.f);
        screenUtils.resetTextSize(context, dm, btn_register_by_phone, 26);

	}

}
