/*
 * Immutable pair of result code and message; the code is kept as a string, not a number.
 */
package com.welnoTec.gamesdk.entity;

/**
 * 服务端应答的结果码和提示文字
 */
public class Reslut {
	private String code;
	private String message;

	public Reslut(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
