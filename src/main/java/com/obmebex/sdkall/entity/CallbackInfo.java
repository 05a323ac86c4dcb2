/*
 * Plain holder for login results, filled partly by the channel and partly by QYManager.
 */
package com.obmebex.sdkall.entity;

/**
 * 登录成功回调给游戏的用户信息
 */
public class CallbackInfo {
	public String userId;
	public String platformUserId;
	public String timestamp;
	public String platfromId;
	public String sign;
}
