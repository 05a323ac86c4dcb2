package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnoTec.gamesdk.view.ViewSize;

/**
 * 按设计尺寸摆放控件：各布局模型以 designW x designH（550 x 588）的设计框描述控件，
 * 换算到父窗口的实际像素 parentW x parentH。
 */
public class ScreenUtils {

	/**
	 * 设置控件的宽高，以及相对父窗口左上角的位置（左、上外边距）。
	 * 控件应是父窗口（RelativeLayout）的直接子控件，且没有其它对齐规则。
	 *
	 * @param w,h 设计宽高
	 * @param parentW,parentH 父窗口实际宽高（像素）
	 * @param left,top 设计框中的左、上位置
	 * @param designW,designH 设计框宽高
	 */
	public void reset(DisplayMetrics dm, View view, float w, float h, int parentW, int parentH,
			int left, int top, float designW, float designH) {
		float sx = parentW / designW;
		float sy = parentH / designH;
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.width = (int) (w * sx);
		lp.height = (int) (h * sy);
		lp.leftMargin = (int) (left * sx);
		lp.topMargin = (int) (top * sy);
		view.setLayoutParams(lp);
	}

	/**
	 * 按设计屏宽 ViewSize.W 修正字体大小，size 为设计像素
	 */
	public void resetTextSize(Context context, DisplayMetrics dm, TextView tv, float size) {
		float textsize = size / ViewSize.W * dm.widthPixels;
		tv.setTextSize(ViewSize.px2sp(context, textsize));
	}
}
