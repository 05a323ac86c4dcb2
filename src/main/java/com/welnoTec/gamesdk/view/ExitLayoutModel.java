/*
 * Sizes the exit panel and positions its prompt image, divider and two buttons. It takes
 * ExitActivity directly and sets the panel width from the screen width scaled by 550/ViewSize.W,
 * with the height derived from that width at 524/490. It then passes each view's design numbers,
 * the panel's pixel size and the 550x588 design size to ScreenUtils.reset.
 */
package com.welnoTec.gamesdk.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.ExitActivity;
import com.welnoTec.gamesdk.util.ScreenUtils;

public class ExitLayoutModel{

	public View exit_horizontal_line;//分隔横线
	public Button btn_exit_to_confirm;//确定
	public Button btn_exit_to_go;//继续玩
	public TextView exit_title;//标题
	public RelativeLayout rl_exit;//按钮布局
	public ImageView iv_content;//提示文字图片

	public ExitLayoutModel(ExitActivity activity, RelativeLayout relativeLayout, DisplayMetrics dm) {
		float parent_width = 550;
        float parent_height = 588;
        float p_width = parent_width / ViewSize.W;//父窗口占屏幕的宽比例
        float p_height = parent_height / ViewSize.H;//父窗口占屏幕的高比例
        ScreenUtils sUtils = new ScreenUtils();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.width = (int)(dm.widthPixels*p_width);
        // Computed in double before truncating: a 540-pixel width gives 577.
        layoutParams.height = (int)((double) layoutParams.width*524d/490d);

        int p_W = layoutParams.width;//父窗口宽度
        int p_H = layoutParams.height;//父窗口高度

        /*************标题********************/
        exit_title = activity.findViewByName("exit_title");
        // The title is not passed to reset, only given text size 20.
        sUtils.resetTextSize(activity, dm, exit_title, 20);

        /***************提示文字图片*********************/
		iv_content = activity.findViewByName("iv_content");
        sUtils.reset(dm, iv_content, 518, 328.8f, p_W, p_H, 0, 65, parent_width, parent_height);

		/*******下面的分隔符设置一致********************/
		exit_horizontal_line = activity.findViewByName("exit_horizontal_line");
        sUtils.reset(dm, exit_horizontal_line, 518, 1, p_W, p_H, 0, 413, parent_width, parent_height);

		/**********按钮***********************/
		btn_exit_to_go = activity.findViewByName("btn_exit_to_go");
        // The two buttons share 259 by 90 at second offset 415, with first offsets 256 and 0, so
        // they sit side by side just below the divider at 413.
        sUtils.reset(dm, btn_exit_to_go, 259, 90, p_W, p_H, 256, 415, parent_width, parent_height);
        
        btn_exit_to_confirm = activity.findViewByName("btn_exit_to_confirm");
        sUtils.reset(dm, btn_exit_to_confirm, 259, 90, p_W, p_H, 0, 415, parent_width, parent_height);
		
	}
}
