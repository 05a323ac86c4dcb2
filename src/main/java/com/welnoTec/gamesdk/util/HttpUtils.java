/*
 * Sends a form-encoded POST and hands back the response stream without reading it.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;

import com.welnoTec.gamesdk.log.Print;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	//以表单方式POST参数，返回服务端应答的输入流（由调用者读取并关闭）
	public static InputStream postByHttpClient(Context context, String action, String url,
			HashMap<String, Object> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys and values are URL-encoded as UTF-8. Values pass through Signature.valueOf, so
			// null becomes an empty string, the same text the signature is computed over.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(Signature.valueOf(entry.getValue()), "UTF-8"));
		}
		Print.out(action + "==" + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// For an error status such as 404, HttpURLConnection throws IOException here instead of
		// returning a stream.
		return conn.getInputStream();
	}
}
