/*
 * Process-wide flag recording whether the user has agreed to the privacy terms; it is false until
 * set.
 */
package com.obmebex.sdkall.frame;

/**
 * 隐私协议：用户是否已同意
 */
public class privacyDialog {
	public static boolean isagree;
}
