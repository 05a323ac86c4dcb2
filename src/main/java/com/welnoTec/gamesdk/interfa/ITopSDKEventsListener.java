package com.welnoTec.gamesdk.interfa;

import android.content.Intent;

/**
 * 登录结果回调：intent 的 "user" 中是登录成功的 User
 */
public interface ITopSDKEventsListener {
	void onEventDispatch(int requestCode, Intent intent);
}
