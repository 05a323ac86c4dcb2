/*
 * Parses a checkToken reply: a missing code becomes -1, and data stays null when the reply has no
 * data object.
 */
package com.obmebex.sdkall.response;

import org.json.JSONObject;

/**
 * token 校验应答：{"code":15,"message":"...","data":{"args":{...}}}
 */
public class LoginResponse extends Response {
	private ActionsResponse data;

	public LoginResponse(JSONObject json) {
		super(json.optInt("code", -1), json.optString("message"));
		JSONObject d = json.optJSONObject("data");
		if (d != null) {
			// optJSONObject returns null for a missing args key, so getArgs can still return null.
			data = new ActionsResponse(d.optJSONObject("args"));
		}
	}

	public ActionsResponse getData() {
		return data;
	}
}
