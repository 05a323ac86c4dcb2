/*
 * Wraps the args object from a reply's data section; it is null when data holds no args object.
 */
package com.obmebex.sdkall.response;

import org.json.JSONObject;

/**
 * 应答中的 data：服务器返回的参数（userId、timestamp、sign）
 */
public class ActionsResponse {
	private final JSONObject args;

	public ActionsResponse(JSONObject args) {
		this.args = args;
	}

	public JSONObject getArgs() {
		return args;
	}
}
