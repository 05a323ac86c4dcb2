/*
 * Treats null and the empty string alike as empty; text made only of whitespace is not empty.
 */
package com.welnoTec.gamesdk.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}
}
