/*
 * Gives an Activity a title-less, full-screen window; any other Context is ignored.
 */
package com.welnoTec.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 界面无标题栏、全屏。须在 setContentView 之前调用
 */
public class ScreenSetting {

	public static void init(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing the flag as both value and mask sets it and leaves the other window flags
		// unchanged.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
