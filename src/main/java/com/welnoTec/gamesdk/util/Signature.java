/*
 * Builds request signatures by MD5-hashing the sorted parameters together with the configured app
 * key.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Signature {

	//签名：除 sign 外的参数按键名排序，拼成 k1=v1&k2=v2...，末尾接上 app_key（pgamesdk_conf.properties），取 MD5
	public static String parse(Context context, HashMap<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders the keys as strings, so {b=2, a=1, sign=x} becomes a=1&b=2 before the app
		// key is appended.
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			if ("sign".equals(entry.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(valueOf(entry.getValue()));
		}
		return MD5(sb.toString() + new PropertiesUtils().getProerties(context, "app_key"));
	}

	//参数值转字符串，null 记为空串（与表单提交一致）
	static String valueOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	//32 位小写 MD5
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 with %02x keeps two hex digits per byte: -1 gives ff and 5
				// gives 05, so 16 bytes make 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
