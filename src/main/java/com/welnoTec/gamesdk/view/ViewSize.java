/*
 * Holds the design-screen size that layout code divides by, and converts pixels to sp: 30 px at
 * scaledDensity 2 gives 15 sp.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;

/**
 * 设计尺寸：界面按 1280 x 720 的屏幕设计，各布局模型按实际屏幕等比换算
 */
public class ViewSize {
	public static final float W = 1280f;
	public static final float H = 720f;

	/**
	 * px 转 sp（TextView.setTextSize 的单位）
	 */
	public static float px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return pxValue / fontScale;
	}
}
