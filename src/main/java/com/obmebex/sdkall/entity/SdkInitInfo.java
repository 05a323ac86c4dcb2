/*
 * Init parameters; QYManager.init uses only the Activity, as the context that creates the channel
 * object.
 */
package com.obmebex.sdkall.entity;

import android.app.Activity;

/**
 * 初始化参数：游戏的 Activity 与调试开关
 */
public class SdkInitInfo {
	private Activity mCtx;
	private boolean debugModle;

	public Activity getmCtx() {
		return mCtx;
	}

	public void setmCtx(Activity mCtx) {
		this.mCtx = mCtx;
	}

	public void setDebugModle(boolean debugModle) {
		this.debugModle = debugModle;
	}
}
