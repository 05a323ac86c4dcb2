/*
 * Reads application meta-data from the manifest through PackageManager.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
	/**
	 * 读取 application 下的 meta-data 字符串，没有时返回 null
	 */
	public static String getMeTaData(Context ctx, String key) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// Returns null both when the app has no meta-data bundle and when the key is absent or
			// holds a value that is not a string.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
