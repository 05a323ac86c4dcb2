/*
 * Regular-expression checks for phone numbers and passwords; null input returns false rather than
 * throwing.
 */
package com.welnoTec.gamesdk.util;

/**
 * 输入校验
 */
public class ValidateUtil {

	//手机号码（与 LoginActivity 中的规则相同）
	public static boolean isPhoneNumEqualsRegex(String phoneNum) {
		// Three prefix digits plus eight more: 13812345678 passes, and 15412345678 fails.
		String regex = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
		return phoneNum != null && phoneNum.matches(regex);
	}

	//密码：6-20位，不含空白
	public static boolean isPasswordLegal(String password) {
		return password != null && password.matches("^\\S{6,20}$");
	}
}
