package com.welnoTec.gamesdk.util;

import android.content.Context;

/**
 * BaseActivity 用的按名字取资源（在 context.getPackageName() 下）
 */
public class ResoureUtils {

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	//dimen 的像素值
	public static float getViewSizeFromResoure(Context context, String name) {
		return context.getResources().getDimension(getId(context, name, "dimen"));
	}

	public static int getStringIdFromResoure(Context context, String name) {
		return getId(context, name, "string");
	}

	public static String getStringFromResoure(Context context, String name) {
		return context.getResources().getString(getId(context, name, "string"));
	}

	public static int getViewIdFromResoure(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getLayoutFromResoure(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getDrawableIdFromResoure(Context context, String name) {
		return getId(context, name, "drawable");
	}
}
