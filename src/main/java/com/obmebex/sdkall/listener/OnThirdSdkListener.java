/*
 * Callbacks a channel reports through; QYManager's implementation turns each one into an
 * SDKListener call on the main thread, with success as code 0.
 */
package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

/**
 * 渠道 SDK 回调给框架的接口
 */
public interface OnThirdSdkListener {
	void onInitSucces();

	void onLoginSuccess(CallbackInfo info);

	void onLoginFail(String message, int code);

	void onLogoutSuccess();

	void onPaySuccess(String orderId);

	void onPayFail(String message, int code);

	void onExitSuccess();

	void onExitFail(String message, int code);
}
