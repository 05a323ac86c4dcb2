/*
 * Static on/off logger: output stays off until setIsAcceptPrint(true), and each message goes to
 * Log.i under the tag "gamesdk".
 */
package com.welnoTec.gamesdk.log;

import android.util.Log;

/**
 * SDK 日志，是否输出由服务端配置 "logger" 决定（UserManager.parseCof、SharePreUtil.setLogger）
 */
public class Print {
	private static final String TAG = "gamesdk";
	private static boolean isAcceptPrint = false;

	public static void setIsAcceptPrint(boolean accept) {
		isAcceptPrint = accept;
	}

	public static void out(String msg) {
		if (isAcceptPrint) {
			Log.i(TAG, msg);
		}
	}
}
