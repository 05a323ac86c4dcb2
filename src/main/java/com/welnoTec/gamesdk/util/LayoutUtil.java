/*
 * Rescales a view's layout params and text size from design pixels to the current screen. Every
 * method ends in resetView or the text-size step of resetText. The relative-parent variants add a
 * horizontal-centre rule afterwards.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.view.ViewSize;

/**
 * 按设计屏（ViewSize.W x ViewSize.H）的尺寸修正控件大小、外边距和字体。
 * 宽按屏幕宽换算，高按屏幕高换算；Size 中宽或高为 0 时保留布局里的值。
 */
public class LayoutUtil {

	/**
	 * 修正控件大小和外边距
	 * @param sameScale true 时高也按屏幕宽换算，保持设计的宽高比（如正方形的图标）
	 */
	public static void resetView(View view, Size size, DisplayMetrics dm, boolean sameScale) {
		if (size == null) {
			return;
		}
		float sx = dm.widthPixels / ViewSize.W;
		// On a 1920 x 1200 screen sx = 1.5 and sy ≈ 1.667. A 100 x 100 design square becomes 150 x
		// 166 without sameScale and 150 x 150 with it.
		float sy = sameScale ? sx : dm.heightPixels / ViewSize.H;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (size.width != 0) {
			lp.width = (int) (size.width * sx);
		}
		if (size.height != 0) {
			lp.height = (int) (size.height * sy);
		}
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			// Margins are always replaced. A zero in size therefore clears a margin set in the
			// layout XML, unlike a zero width or height, which keeps the XML value.
			mlp.setMargins((int) (size.left * sx), (int) (size.top * sy),
					(int) (size.right * sx), (int) (size.bottom * sy));
		}
		view.setLayoutParams(lp);
	}

	/**
	 * 同 resetView，控件在 RelativeLayout 中水平居中
	 */
	public static void resetViewByRelativeParent(View view, Size size, DisplayMetrics dm, boolean sameScale) {
		resetView(view, size, dm, sameScale);
		if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
	}

	/**
	 * 修正文字控件：大小和外边距（size 可为 null），字体 textSize 为设计像素
	 */
	public static void resetText(TextView tv, Context context, Size size, float textSize, DisplayMetrics dm) {
		resetView(tv, size, dm, false);
		// Text scales with width only: 24 design px on a 1920-wide screen gives 36 px, which px2sp
		// then divides by scaledDensity.
		float px = textSize / ViewSize.W * dm.widthPixels;
		tv.setTextSize(ViewSize.px2sp(context, px));
	}

	/**
	 * 同 resetText，控件在 RelativeLayout 中水平居中
	 */
	public static void resetTextByRelativeParent(TextView tv, Context context, Size size, float textSize, DisplayMetrics dm) {
		resetViewByRelativeParent(tv, size, dm, false);
		// Passing null makes resetView return at once, so this call only sets the text size after
		// the layout step above.
		resetText(tv, context, null, textSize, dm);
	}

	public static void resetButtonSize(Button button, Context context, Size size, float textSize, DisplayMetrics dm) {
		resetText(button, context, size, textSize, dm);
	}
}
