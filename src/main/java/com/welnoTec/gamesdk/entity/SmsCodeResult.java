/*
 * Reads code and message from a JSON reply and uses empty strings for missing keys, so neither
 * getter returns null.
 */
package com.welnoTec.gamesdk.entity;

import org.json.JSONObject;

/**
 * 短信验证码、找回密码接口的应答
 */
public class SmsCodeResult {
	private String code;
	private String message;

	public SmsCodeResult(JSONObject json) {
		code = json.optString("code", "");
		message = json.optString("message", "");
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
