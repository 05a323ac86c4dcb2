/*
 * Helpers for networking and device details: reading response streams into strings or bytes,
 * loading properties files from assets, reading device model, OS release, device id and Wi-Fi MAC,
 * fetching a stored clock lag, and appending query parameters to a GET url. Only the two
 * properties loaders and connectUrl are instance methods, and getPropertiesbyAssets keeps its
 * results in the prop field shared by calls on the same instance.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.welnoTec.gamesdk.log.Print;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class WebUtil {
	
	Properties prop = new Properties();

	public static String read(InputStream inputStream)
			throws Exception {
		if(inputStream != null){
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bt = new byte[1024];
				int len = 0;
				while((len = inputStream.read(bt)) != -1){
					baos.write(bt, 0, len);
				}
				inputStream.close();
				baos.close();
				// toString decodes with the platform default charset.
				return baos.toString();
			} catch (Exception e) {
				e.printStackTrace();
				inputStream.close();
			}
		}
		return null;
	}
	
	public static byte[] readToByte(InputStream inputStream)
	throws Exception{
		if(inputStream != null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bt = new byte[1024];
				int len = 0;
				try {
					while((len = inputStream.read(bt)) != -1){
						baos.write(bt, 0, len);
					}
				} finally {
					// The input is closed here whether or not the read succeeds, so callers must not reuse it.
					inputStream.close();
				}
				baos.close();
				return baos.toByteArray();
			
		}
		return null;
	}
	
	public Properties getProperties(Context context)throws Exception{
		Properties props = new Properties();
		try {
			// If the asset is missing, the exception is printed and an empty Properties is
			// returned instead of failing.
			InputStream in = context.getAssets().open("pgamesdk_conf.properties");
			props.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	return props;
	}

	
	
	public Properties getPropertiesbyAssets(Context context, String propertiesName)throws Exception{
		if(prop == null){
			prop = new Properties();
		}
		// Loads into the shared prop field, so keys from earlier calls remain and a later file
		// overrides any duplicate key.
		InputStream in = context.getResources().getAssets().open(propertiesName);
		prop.load(in);
		in.close();
		return prop;
	}
	
	//获取设备号
	public static String getPhoneId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return null;
		}
		return tm.getDeviceId();
	}
	
	//获取Mac地址
	public static String getMacByWifi(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return null;
		}
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	//时间差
	public static long getAPISystemTime(Context context){
		long lag = 0;
		// Returns 0 until some code stores a value under key "lag" in the private "cof"
		// preferences.
		SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		lag = sp.getLong("lag", 0);
		Print.out("获取时差："+lag);
		return lag;
	}
	
	//手机类型
	public static String getPhoneType(){
		return android.os.Build.MODEL;
	}
	
	//获取设备系统版本号
	public static String getSystemNum(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	//GET请求url拼接参数
	public String connectUrl(String url,HashMap<String, Object> map){
		if(map==null){
			return url;
		}
		Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
		StringBuffer sb=new StringBuffer(url);
		while (it.hasNext()) {
			
		Map.Entry<String, Object> entry = it.next();
			sb.append("&");
			String key=entry.getKey();
			sb.append(key+"=");
			String value=(String) entry.getValue();
			sb.append(Uri.encode(value));
		}
		return sb.toString();
	}
}
