/*
 * Gives a device id and opens web addresses in the system browser.
 */
package com.welnoTec.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class DeviceUtils {

	//设备标识（ANDROID_ID，无需权限）
	public static String getPhoneId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID becomes an empty string, so callers never see null.
		return id == null ? "" : id;
	}

	//用浏览器打开网址，没有协议头时按 http 打开
	public static void openUrlByBrowser(Context context, String url) {
		if (url == null || "".equals(url.trim())) {
			return;
		}
		url = url.trim();
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an Activity needs the new-task flag,
			// or startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
