/*
 * Every public method fixes one resource type and delegates to a single getIdentifier lookup
 * scoped to the context's own package.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;

/**
 * 按名字查找资源 id（在 context.getPackageName() 下），找不到时为 0
 */
public class RHelper {

	private static int getResIDByName(Context context, String name, String type) {
		// The type must be a resource type name such as "layout" or "drawable"; a wrong type is
		// handled like an unknown name.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIDByName(context, name, "string");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, name, "drawable");
	}
}
