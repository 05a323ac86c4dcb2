/*
 * Drains an input stream into memory 1 KB at a time and closes it. It then decodes the bytes with
 * the platform default charset, logs the text through Print.out and returns it. A null stream
 * yields null.
 */
package com.welnoTec.gamesdk.util;

import com.welnoTec.gamesdk.log.Print;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {
	//读取内容
	public static String read(InputStream inputStream)
			throws Exception {
		if(inputStream == null){
			return null;
		}
		// 创建一个ByteArrayOutputStream用于缓存读取到的数据
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 每次读取1K的数据
		byte[] buffer = new byte[1024];
		int len = 0;
		// 使用ByteArrayOutputStream缓存数据
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			// The input stream is closed even when read() throws.
			inputStream.close();
		}
		bos.close();
		String str = new String(bos.toByteArray());
		Print.out("str==="+str);
		return str;
	}
}
