/*
 * Immutable code and message pair; AllMainRequest also builds one with code -1 and the exception
 * text when a request fails.
 */
package com.obmebex.sdkall.response;

/**
 * 平台服务器应答：code 与 message
 */
public class Response {
	private final int code;
	private final String message;

	public Response(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
