/*
 * Carries the single string that checkTokenByServer posts as the "args" form field.
 */
package com.obmebex.sdkall.entity;

/**
 * 提交给平台服务器校验的渠道参数（json 字符串）
 */
public class Args {
	public String args;
}
