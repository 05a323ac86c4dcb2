/*
 * Helpers sharing the "autoname" preferences file, with one key for the last user name and one
 * boolean for auto login, plus a hard exit that closes the tracked SDK screens and then kills the
 * process.
 */
package com.welnoTec.gamesdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.welnoTec.gamesdk.util.ActivityUtil;

public class OtherManager {

	/**
	 * 记住当前登录的用户名（UserManager.getCurrentName 读取）
	 */
	public static void rememberCurrentUserName(Context context, String username) {
		// commit writes synchronously, so the name is stored before the call returns.
		context.getSharedPreferences("autoname", Context.MODE_PRIVATE).edit()
				.putString("autoname", username).commit();
	}

	/**
	 * 下次是否自动登录
	 */
	public static void setAuto(Context context, boolean isAuto) {
		context.getSharedPreferences("autoname", Context.MODE_PRIVATE).edit()
				.putBoolean("auto", isAuto).commit();
	}

	/**
	 * 正常退出游戏：关闭 SDK 的界面，结束进程。
	 * 结束进程放到主线程队列中，调用方随后的退出回调先执行完。
	 */
	public static void exitGameNormal(Context context) {
		// The screens are finished first; the kill is queued rather than run at once.
		ActivityUtil.getInstance().finishAll();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Process.killProcess(Process.myPid());
			}
		});
	}
}
