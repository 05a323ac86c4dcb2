/*
 * Name-based resource lookups. Most of them return only the id from RHelper; the dimen and string
 * getters also resolve the value.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;

/**
 * BaseActivity 用的按名字取资源，查找交给 RHelper
 */
public class ResoureUtils {

	//dimen 的像素值
	public static float getViewSizeFromResoure(Context context, String name) {
		// An unknown name gives id 0, and getDimension then throws Resources.NotFoundException.
		// The value is in pixels for the current density.
		return context.getResources().getDimension(context.getResources().getIdentifier(name, "dimen", context.getPackageName()));
	}

	public static int getStringIdFromResoure(Context context, String name) {
		return RHelper.getStringResIDByName(context, name);
	}

	public static String getStringFromResoure(Context context, String name) {
		// A missing string name makes getString throw rather than return null.
		return context.getResources().getString(RHelper.getStringResIDByName(context, name));
	}

	public static int getViewIdFromResoure(Context context, String name) {
		return RHelper.getIdResIDByName(context, name);
	}

	public static int getLayoutFromResoure(Context context, String name) {
		return RHelper.getLayoutResIDByName(context, name);
	}

	public static int getDrawableIdFromResoure(Context context, String name) {
		return RHelper.getDrawableResIDByName(context, name);
	}
}
