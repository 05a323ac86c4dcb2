/*
 * Sizes the user list panel from the screen size and places its background, its button and its
 * list view inside it. Unlike the registration panel, width and height each scale from their own
 * screen dimension, so the panel's shape follows the screen's aspect ratio.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.ScreenUtils;

/**
 * Description:登录界面布局
 */
public class UserListLayoutModel {

    public Button btn_login_showList_up;
	public ListView lv_userlist;
	
	/**
	 * context must be an Activity, and rl_user_list must carry RelativeLayout.LayoutParams, or the
	 * casts throw ClassCastException. Views are found by ids resolved from resource names.
	 */
	public UserListLayoutModel(Context context, RelativeLayout rl_user_list, DisplayMetrics dm) {
		Activity activity = (Activity) context;
		float sx = 550.f / ViewSize.W;
		float sy = 588.f / ViewSize.H;

        ScreenUtils screenUtils = new ScreenUtils();

        RelativeLayout.LayoutParams p;
        p = (RelativeLayout.LayoutParams) rl_user_list.getLayoutParams();
        p.width = (int) (dm.widthPixels * sx);
        p.height = (int) (dm.heightPixels * sy);
        
        int w = p.width;
        int h = p.height;
        
        View v_user_list_input_username_background = activity
                .findViewById(RHelper.getIdResIDByName(context, "v_user_list_input_username_background"));
        screenUtils
                .reset(dm, v_user_list_input_username_background, 500.f, 160.f, w, h, 25, 136, 550.f, 588.f);

        btn_login_showList_up = activity.findViewById(RHelper.getIdResIDByName(context, "btn_login_showList_up"));
        screenUtils.reset(dm, btn_login_showList_up, 22.f, 14.f, w, h, 416, 180, 550.f, 588.f);

        lv_userlist = activity.findViewById(RHelper.getIdResIDByName(context, "lv_userlist"));
        screenUtils.reset(dm, lv_userlist, 412.8f, 276.8f, w, h, 60, 155, 550.f, 588.f);

	}
}
