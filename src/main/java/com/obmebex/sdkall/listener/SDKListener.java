package com.obmebex.sdkall.listener;

/**
 * 框架回调给游戏的接口，0 表示成功；在主线程回调
 */
public interface SDKListener {
	void onInit(int code);

	/** code 为 0 时 info 是 CallbackInfo，否则是失败信息 */
	void onLogin(Object info, int code);

	void onLogout(int code);

	void onExit(int code);

	void onPay(int code);
}
