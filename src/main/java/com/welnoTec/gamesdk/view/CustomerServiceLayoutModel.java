/*
 * Sizes the customer-service panel and positions its title, four contact rows and back button. The
 * panel width is the screen width scaled by 550/ViewSize.W, but its height follows that width at a
 * 524/490 ratio rather than the screen height. Each control is then passed to ScreenUtils.reset
 * with its design numbers, the panel's pixel size and the 550x588 design size. The title is found
 * with findViewByName and the rest by id through RHelper, and the text views and back button are
 * kept in public fields.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.BaseActivity;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.ScreenUtils;

public class CustomerServiceLayoutModel extends ViewModel{

	/**
	 * 文本框和按钮
	 */
	public TextView tv_customer_talk_to;//qq在线联系
	public TextView tv_customer_email;//邮件联系
	public TextView tv_customer_visit_web;//官网：
	public TextView tv_customer_number;//热线：
	public Button btn_customer_back;//返回按钮

    public CustomerServiceLayoutModel(Context context, RelativeLayout relativeLayout, DisplayMetrics dm) {
		BaseActivity activity = (BaseActivity) context;
        float parent_width = 550;
        float parent_height = 588;
        float p_width = parent_width / ViewSize.W;//父窗口占屏幕的宽比例
        float p_height = parent_height / ViewSize.H;//父窗口占屏幕的高比例
        ScreenUtils sUtils = new ScreenUtils();
        // The layout must have RelativeLayout.LayoutParams, which are changed in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.width = (int)(dm.widthPixels*p_width);

		//高比宽为 524/490
        layoutParams.height = (int)(layoutParams.width*(524f/490f));

        int p_W = layoutParams.width;//父窗口宽度
        int p_H = layoutParams.height;//父窗口高度


        /**标题部分*/
        //标题
        TextView tv_customer_title = activity.findViewByName("tv_customer_title");
        sUtils.reset(dm, tv_customer_title, 300, 58, p_W, p_H, 125, 20, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, tv_customer_title, 47);

        /**qq在线联系*/
		//qq在线联系框
		LinearLayout ll_customer_talk_to = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_talk_to"));
		// Each contact row box uses 475 by 100 at first offset 35, with second offsets 130, 180,
		// 230 and 280; only the box is repositioned, while its text view gets a text size of 28.
		sUtils.reset(dm, ll_customer_talk_to, 475, 100, p_W, p_H, 35, 130, parent_width, parent_height);
        //qq在线联系
		tv_customer_talk_to = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_talk_to"));
		sUtils.resetTextSize(context, dm, tv_customer_talk_to, 28);

		/**邮件联系*/
         //邮件联系框
		LinearLayout ll_customer_email = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_email"));
		sUtils.reset(dm, ll_customer_email, 475, 100, p_W, p_H, 35, 180, parent_width, parent_height);
        //邮件联系
		tv_customer_email = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_email"));
		sUtils.resetTextSize(context, dm, tv_customer_email, 28);

		/**官网*/
        //官网联系框
		LinearLayout ll_customer_visit_web = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_visit_web"));
		sUtils.reset(dm, ll_customer_visit_web, 475, 100, p_W, p_H, 35, 230, parent_width, parent_height);
        //官网
		tv_customer_visit_web = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_visit_web"));
		sUtils.resetTextSize(context, dm, tv_customer_visit_web, 28);

		/**热线*/
        //热线联系框
		LinearLayout ll_customer_number = activity.findViewById(RHelper.getIdResIDByName(context, "ll_customer_number"));
		sUtils.reset(dm, ll_customer_number, 475, 100, p_W, p_H, 35, 280, parent_width, parent_height);
        //热线
		tv_customer_number = activity.findViewById(RHelper.getIdResIDByName(context, "tv_customer_number"));
		sUtils.resetTextSize(context, dm, tv_customer_number, 28);

		/**返回按钮*/
		btn_customer_back = activity.findViewById(RHelper.getIdResIDByName(context, "btn_customer_back"));
        // Unlike the rows, the back button is both repositioned and given a text size (22).
        sUtils.reset(dm, btn_customer_back, 165, 60, p_W, p_H, 324, 474, parent_width, parent_height);
        sUtils.resetTextSize(context, dm, btn_customer_back, 22);
    }
}
