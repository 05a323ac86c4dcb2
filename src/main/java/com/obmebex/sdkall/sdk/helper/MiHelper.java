/*
 * Holds the fixed platform ID, SDK version and app credentials that XMRequest reads as static
 * fields.
 */
package com.obmebex.sdkall.sdk.helper;

public class MiHelper {
	public static String PLATFORM_ID = "000066";
	public static String SDK_VERSION = "3.2.2";
	public static String appid = "YOUR_MI_APP_ID";
	public static String appkey = "YOUR_MI_APP_KEY";
	public static String pack = "com.example.game.mi";
}
