/*
 * Writes debug logs under the tag "sdkall", only while the Constants log flag is on.
 */
package com.obmebex.sdkall.utils;

import android.util.Log;

import com.obmebex.sdkall.constants.Constants;

/**
 * 日志：只在打开日志开关时输出
 */
public class LogUtil {
	public static void log(String msg) {
		if (Constants.getInstance().isLogFalg()) {
			Log.d("sdkall", msg);
		}
	}
}
